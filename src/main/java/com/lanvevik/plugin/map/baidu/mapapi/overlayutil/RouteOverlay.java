/*
 * Collects the way points of every step of a route line, in step order, and draws them on a
 * BaiduMap as one polyline with a start and an end marker. setRouteLine stores the route, addToMap
 * draws it, removeFromMap erases it and zoomToSpan frames it. Each of these reads the stored line
 * again, so a new route shows only on the next call. Every overlay that is added is kept in a list
 * so it can be removed later.
 */
package com.lanvevik.plugin.map.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map: its line through every step's points, and start and end markers.
 */
public abstract class RouteOverlay {
    private final BaiduMap baiduMap;
    /**
     * The map objects from the last addToMap; removeFromMap removes and empties them, so a redraw
     * leaves no stale markers.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private RouteLine<? extends RouteStep> routeLine;
    private final int lineColor;

    RouteOverlay(BaiduMap baiduMap, int lineColor) {
        this.baiduMap = baiduMap;
        this.lineColor = lineColor;
    }

    void setRouteLine(RouteLine<? extends RouteStep> routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Steps and step point lists that are null are skipped, and with no route the list is empty.
     */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }

    public void addToMap() {
        // Clears the previous drawing first, so calling addToMap twice leaves a single set of
        // overlays.
        removeFromMap();
        List<LatLng> points = points();
        // A polyline needs at least two points, so a route with 0 or 1 way points draws nothing,
        // not even its markers.
        if (routeLine == null || points.size() < 2) {
            return;
        }
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(lineColor)));
        // Both markers take z-index 10, which places them over overlays with a lower z-index.
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting().getLocation())
                .icon(BitmapDescriptorFactory.fromAsset("SDK_Default_Icon_Start.png")).zIndex(10)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                .icon(BitmapDescriptorFactory.fromAsset("SDK_Default_Icon_End.png")).zIndex(10)));
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Moves the camera so that the whole route shows.
     */
    public void zoomToSpan() {
        // Frames the same points the line uses; with none, the camera stays where it is.
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        // The bounds grow with each included point, so they end up spanning the extreme latitudes
        // and longitudes of the route.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
