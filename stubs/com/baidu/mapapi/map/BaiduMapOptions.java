// Stand-in for the Baidu map SDK (no registry serves it): the settings a map view starts with.
package com.baidu.mapapi.map;

import android.graphics.Point;

public final class BaiduMapOptions {
    int mapType = BaiduMap.MAP_TYPE_NORMAL;
    MapStatus mapStatus = new MapStatus.Builder().build();
    LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean scaleControlEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean zoomGesturesEnabled = true;
    Point scaleControlPosition;
    Point zoomControlsPosition;

    public BaiduMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        if (mapStatus != null) {
            this.mapStatus = mapStatus;
        }
        return this;
    }

    public BaiduMapOptions logoPosition(LogoPosition logoPosition) {
        this.logoPosition = logoPosition;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControlEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlPosition(Point position) {
        scaleControlPosition = position;
        return this;
    }

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsPosition(Point position) {
        zoomControlsPosition = position;
        return this;
    }

    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }
}
