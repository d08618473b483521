/*
 * Turns a case-insensitive coordinate type name into a CoordType: "gcj02" gives GCJ02, while
 * "bd09ll", null or any other text gives BD09LL.
 */
package com.lanvevik.plugin.map.utils;

import com.baidu.mapapi.CoordType;

public class MapUtils {
    public static CoordType decodeCoordType(String type) {
        if (CoordType.BD09LL.name().equalsIgnoreCase(type)) {
            return CoordType.BD09LL;
        } else if (CoordType.GCJ02.name().equalsIgnoreCase(type)) {
            return CoordType.GCJ02;
        } else {
            return CoordType.BD09LL;
        }
    }
}
