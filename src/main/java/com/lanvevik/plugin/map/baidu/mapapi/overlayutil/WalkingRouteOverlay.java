/*
 * Draws a walking route through the shared RouteOverlay logic with its own opaque ARGB line
 * colour; setData only stores the line, so addToMap must be called afterwards to draw it.
 */
package com.lanvevik.plugin.map.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * A walking route on the map.
 */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFF2BB24C);
    }

    public void setData(WalkingRouteLine line) {
        setRouteLine(line);
    }
}
