/*
 * Camera state for a map, with overlook, rotation, target point, screen anchor, window bounds,
 * zoom and visible bounds. Converting in builds a Baidu MapStatus from target, zoom, overlook,
 * rotate and targetScreen only. Converting out copies every SDK field back and tags points with
 * the SDK's current coordinate type. A null argument converts to null either way.
 */
package com.lanvevik.plugin.map.bean;

import android.graphics.Point;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.WinRound;

/**
 * 地图显示状态
 */
public class FlutterMapStatus {

    float overlook;

    float rotate;

    FlutterLatLng target;

    Point targetScreen;

    WinRound winRound;

    float zoom;

    /**
     * Filled only by mapStatusToFlutter; flutterToMapStatus does not read it.
     */
    FlutterLatLngBounds bounds;

    public static class Converter {

        /**
         * flutter转mapStatus
         *
         * @param flutterMapStatus
         * @return
         */
        public static MapStatus flutterToMapStatus(FlutterMapStatus flutterMapStatus) {
            if (flutterMapStatus == null) return null;
            MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
            // The target is set only when present. It is converted to the SDK's coordinate system,
            // which also overwrites the values in the target object.
            if (flutterMapStatus.target != null) {
                mapStatusBuilder = mapStatusBuilder.target(FlutterLatLng.Converter.flutterToLatLng(flutterMapStatus.target));
            }
            // These three are always applied, so a field left unset on the Flutter side is sent as
            // 0.
            mapStatusBuilder.zoom(flutterMapStatus.zoom)
                    .overlook(flutterMapStatus.overlook)
                    .rotate(flutterMapStatus.rotate);
            if (flutterMapStatus.targetScreen != null) {
                mapStatusBuilder.targetScreen(flutterMapStatus.targetScreen);
            }
            return mapStatusBuilder.build();
        }

        /**
         * mapStatus转flutter
         *
         * @param mapStatus
         * @return
         */
        public static FlutterMapStatus mapStatusToFlutter(MapStatus mapStatus) {
            if (mapStatus == null) return null;
            FlutterMapStatus flutterMapStatus = new FlutterMapStatus();
            flutterMapStatus.targetScreen = mapStatus.targetScreen;
            // The SDK's bound field is converted with both corners tagged by the current SDK
            // coordinate type.
            flutterMapStatus.bounds = FlutterLatLngBounds.Converter.latLngBoundsToFlutter(mapStatus.bound);
            flutterMapStatus.overlook = mapStatus.overlook;
            flutterMapStatus.rotate = mapStatus.rotate;
            flutterMapStatus.target = FlutterLatLng.Converter.latLngToFlutter(mapStatus.target, SDKInitializer.getCoordType());
            flutterMapStatus.winRound = mapStatus.winRound;
            flutterMapStatus.zoom = mapStatus.zoom;
            return flutterMapStatus;
        }
    }

}
