/*
 * Lists the three coordinate systems shared with Flutter. The nested converter maps an SDK
 * CoordType or a string to the constant whose name matches, ignoring case, and falls back to WGS84
 * when none matches.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.CoordType;

/**
 * 坐标系统类型
 */
public enum FlutterCoordType {

    WGS84, GCJ02, BD09LL;

    /**
     * 坐标体系转Flutter
     */
    public static class Converter {
        public static FlutterCoordType coordTypeToFlutter(CoordType coordType) {
            for (FlutterCoordType flutterType : FlutterCoordType.values()) {
                if (flutterType.name().equalsIgnoreCase(coordType.name())) {
                    return flutterType;
                }
            }
            return FlutterCoordType.WGS84;
        }

        public static FlutterCoordType coordTypeToFlutter(String coordType) {
            for (FlutterCoordType flutterType : FlutterCoordType.values()) {
                // A null string never matches, because equalsIgnoreCase returns false for null, so
                // null yields WGS84.
                if (flutterType.name().equalsIgnoreCase(coordType)) {
                    return flutterType;
                }
            }
            return FlutterCoordType.WGS84;
        }
    }
}
