/*
 * Holds a map's northeast and southwest corners as tagged points. The converter builds an SDK
 * LatLngBounds from them on the way in, and tags SDK corners with the current SDK coordinate type
 * on the way out. A null argument converts to null in both directions.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * 地图经纬度范围
 */
public class FlutterLatLngBounds {

    /**
     * 东北经纬度坐标
     */
    FlutterLatLng northeast;

    /**
     * 西南经纬度坐标
     */
    FlutterLatLng southwest;

    public static class Converter {

        /**
         * flutter转latLngBounds
         *
         * @param flutterLatLngBounds
         * @return
         */
        public static LatLngBounds flutterToLatLngBounds(FlutterLatLngBounds flutterLatLngBounds) {
            if (flutterLatLngBounds == null) return null;
            // Each corner goes through flutterToLatLng. That converts it into the SDK's coordinate
            // system and overwrites the corner objects held here with the converted values.
            LatLng northEast = FlutterLatLng.Converter.flutterToLatLng(flutterLatLngBounds.northeast);
            LatLng southWest = FlutterLatLng.Converter.flutterToLatLng(flutterLatLngBounds.southwest);
            // The builder is given both corners, and its result is returned as the bounds.
            return new LatLngBounds.Builder().include(northEast).include(southWest).build();
        }

        /**
         * latLngBounds转flutter
         *
         * @param latLngBounds
         * @return
         */
        public static FlutterLatLngBounds latLngBoundsToFlutter(LatLngBounds latLngBounds) {
            if (latLngBounds == null) return null;
            FlutterLatLngBounds flutterLatLngBounds = new FlutterLatLngBounds();
            // Both corners carry the SDK's current coordinate type, so sending them back in later
            // needs no conversion while that type is unchanged.
            flutterLatLngBounds.northeast = FlutterLatLng.Converter.latLngToFlutter(latLngBounds.northeast, SDKInitializer.getCoordType());
            flutterLatLngBounds.southwest = FlutterLatLng.Converter.latLngToFlutter(latLngBounds.southwest, SDKInitializer.getCoordType());
            return flutterLatLngBounds;
        }
    }
}
