/*
 * Reverse geocoding request from Flutter, converted into the SDK's ReverseGeoCodeOption.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class FlutterReverseGeoCodeOption {
    /**
     * 根据坐标点检索
     */
    FlutterLatLng location;
    /**
     * poi召回半径
     */
    int radius = -1;
    /**
     * POI分页信息
     */
    int pageNum = 0;

    /**
     * POI分页信息
     */
    int pageSize = 10;

    int latestAdmin;

    public static class Converter {
        /**
         * Null input gives null. Location, page number, page size and radius are passed through,
         * so an unset radius goes to the SDK as -1.
         */
        public static ReverseGeoCodeOption flutterToReverseGeoCodeOpt(FlutterReverseGeoCodeOption option) {
            if (option == null) {
                return null;
            }
            return new ReverseGeoCodeOption().location(FlutterLatLng.Converter.flutterToLatLng(option.location))
                    .pageNum(option.pageNum)
                    .pageSize(option.pageSize)
                    .radius(option.radius);
        }
    }
}
