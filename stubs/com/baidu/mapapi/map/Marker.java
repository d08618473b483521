// Stand-in for the Baidu map SDK (no registry serves it): a marker: a position with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean clickable = true;

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Animated icons only change how the marker looks. */
    public void setIcons(ArrayList<BitmapDescriptor> icons) {
    }
}
