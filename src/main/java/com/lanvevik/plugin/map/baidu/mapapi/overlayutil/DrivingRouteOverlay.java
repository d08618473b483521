/*
 * Draws a driving route through the shared RouteOverlay logic with its own opaque ARGB line
 * colour; setData only stores the line, so addToMap must be called afterwards to draw it.
 */
package com.lanvevik.plugin.map.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * A driving route on the map.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFF3A8CFF);
    }

    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}
