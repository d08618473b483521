/*
 * Keyword suggestion request from Flutter, converted into the SDK's SuggestionSearchOption.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

public class FlutterSuggestionSearchOption {
    /**
     * 检索城市，必填项
     */
    String mCity = null;

    /**
     * 检索关键字，必填项
     */
    String mKeyword = null;

    /**
     * 位置点
     *  若传入该参数，则以该参数为中心对结果进行排序（但不限定检索边界范围），可不填；
     */
    FlutterLatLng mLocation = null;

    /**
     * 是否严格限定城市，可不填，默认为false
     */
    boolean mCityLimit = false;

    public static class Converter {
        /**
         * Null input gives null. City, keyword and the city-limit flag go through as set, with
         * mCityLimit false unless assigned, and mLocation is handed to FlutterLatLng.Converter
         * even when null.
         */
        public static SuggestionSearchOption flutterToSugOption(FlutterSuggestionSearchOption option) {
            if (option == null) {
                return null;
            }
            return new SuggestionSearchOption().city(option.mCity)
                    .citylimit(option.mCityLimit)
                    .keyword(option.mKeyword)
                    .location(FlutterLatLng.Converter.flutterToLatLng(option.mLocation));
        }
    }

}
