// Stand-in for the Baidu map SDK (no registry serves it): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
