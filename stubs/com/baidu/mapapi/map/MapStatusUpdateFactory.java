// Stand-in for the Baidu map SDK (no registry serves it): camera changes. Map units follow the web-mercator tiles: at zoom z one screen pixel spans
// 360 / (256 * 2^z) degrees of longitude.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((current, w, h) -> status);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return zoomTo(amount, null);
    }

    /**
     * Zooms keeping the focus pixel over the same place.
     */
    public static MapStatusUpdate zoomBy(float amount, Point focus) {
        return zoomTo(amount, focus);
    }

    private static MapStatusUpdate zoomTo(float amount, Point focus) {
        return new MapStatusUpdate((current, w, h) -> {
            MapStatus zoomed = new MapStatus.Builder(current).zoom(current.zoom + amount).build();
            if (focus == null) {
                return zoomed;
            }
            double before = degreesPerPixel(current.zoom);
            double after = degreesPerPixel(zoomed.zoom);
            double dx = focus.x - w / 2.0;
            double dy = focus.y - h / 2.0;
            LatLng target = new LatLng(current.target.latitude - dy * (before - after),
                    current.target.longitude + dx * (before - after));
            return new MapStatus.Builder(zoomed).target(target).build();
        });
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate scrollBy(int xPixel, int yPixel) {
        return new MapStatusUpdate((current, w, h) -> {
            double degrees = degreesPerPixel(current.zoom);
            LatLng target = new LatLng(current.target.latitude - yPixel * degrees, current.target.longitude + xPixel * degrees);
            return new MapStatus.Builder(current).target(target).build();
        });
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((current, w, h) -> fit(current, bounds, width, height));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new MapStatusUpdate((current, w, h) -> fit(current, bounds, w - left - right, h - top - bottom));
    }

    /** The camera over the bounds' centre at the largest zoom that shows them in width x height. */
    private static MapStatus fit(MapStatus current, LatLngBounds bounds, int width, int height) {
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double zoomForWidth = Math.log(360.0 * Math.max(width, 1) / (256.0 * lngSpan)) / Math.log(2);
        double zoomForHeight = Math.log(360.0 * Math.max(height, 1) / (256.0 * latSpan)) / Math.log(2);
        return new MapStatus.Builder(current).target(bounds.getCenter())
                .zoom((float) Math.floor(Math.min(zoomForWidth, zoomForHeight))).build();
    }
}
