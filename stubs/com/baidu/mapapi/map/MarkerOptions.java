// Stand-in for the Baidu map SDK (no registry serves it): what a marker is made from.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean clickable = true;
    private int zIndex;
    private Bundle extraInfo;

    public enum MarkerAnimateType {
        none,
        drop,
        grow,
        jump
    }

    @Override
    Overlay createOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.clickable = clickable;
        marker.zIndex = zIndex;
        marker.extraInfo = extraInfo;
        return marker;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /** Drawing settings that change only how the marker looks. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        // Like each setter below it, this one drops its argument and returns the options
        // unchanged, unlike the Baidu SDK, which stores each value for the marker it builds.
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions fixedScreenPosition(Point point) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        return this;
    }

    public MarkerOptions scaleX(float scaleX) {
        return this;
    }

    public MarkerOptions scaleY(float scaleY) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        return this;
    }
}
