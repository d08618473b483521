/*
 * Copies a Baidu geocode result's confidence, level, precision and location into a plain holder
 * for Flutter. A null result converts to null.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCodeResult;

public class FlutterGeoCodeResult {

    int confidence;
    String level;
    int precise;
    FlutterLatLng location;

    public static class Converter {

        /**
         * GeoCodeResult转为FlutterGeoCodeResult
         *
         * @param geoCodeResult
         * @return
         */
        public static FlutterGeoCodeResult geoCodeResultToFlutter(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null) return null;
            FlutterGeoCodeResult flutterGeoCodeResult = new FlutterGeoCodeResult();
            flutterGeoCodeResult.confidence = geoCodeResult.getConfidence();
            flutterGeoCodeResult.level = geoCodeResult.getLevel();
            flutterGeoCodeResult.precise = geoCodeResult.getPrecise();
            // The location is tagged with the SDK's current global coordinate type.
            // flutterToLatLng can then hand it back unchanged while that type stays the same; a
            // null location stays null.
            flutterGeoCodeResult.location = FlutterLatLng.Converter.latLngToFlutter(geoCodeResult.getLocation(), SDKInitializer.getCoordType());
            return flutterGeoCodeResult;
        }
    }
}
