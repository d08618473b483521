/*
 * Map view settings from Flutter that the converter turns into Baidu BaiduMapOptions. Gesture,
 * control and compass flags, map type and control positions are copied directly. The logo position
 * enum goes to the SDK's LogoPosition constant, and the nested map status goes through
 * FlutterMapStatus's converter. A null input gives null.
 */
package com.lanvevik.plugin.map.bean;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.LogoPosition;

/**
 * 地图配置
 */
public class FlutterMapOptions {

    boolean compassEnabled;

    /**
     * Passed unchanged to mapType() on the SDK options.
     */
    int mapType;

    boolean openSearchCenterPoi;//是否开启中心点POI搜索

    boolean overlookingGesturesEnabled;

    boolean rotateGesturesEnabled;

    boolean scaleControlEnabled;

    Point scaleControlPosition;

    boolean scrollGesturesEnabled;

    boolean zoomControlsEnabled;

    Point zoomControlsPosition;

    boolean zoomGesturesEnabled;

    FlutterMapLogoPosition logoPosition;

    FlutterMapStatus mapStatus;

    /**
     * openSearchCenterPoi is not passed into BaiduMapOptions; this getter is the only way it is
     * read.
     */
    public boolean isOpenSearchCenterPoi() {
        return openSearchCenterPoi;
    }

    public static class Converter {

        /**
         * flutter转baiduMapOptions
         *
         * @param flutterMapOptions
         * @return
         */
        public static BaiduMapOptions flutterToMapOptions(FlutterMapOptions flutterMapOptions) {
            if (flutterMapOptions == null) return null;
            BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
            // The Point positions are handed over as the same objects, not copies.
            baiduMapOptions.compassEnabled(flutterMapOptions.compassEnabled)
                    .mapType(flutterMapOptions.mapType)
                    .overlookingGesturesEnabled(flutterMapOptions.overlookingGesturesEnabled)
                    .rotateGesturesEnabled(flutterMapOptions.rotateGesturesEnabled)
                    .scaleControlEnabled(flutterMapOptions.scaleControlEnabled)
                    .scaleControlPosition(flutterMapOptions.scaleControlPosition)
                    .scrollGesturesEnabled(flutterMapOptions.scrollGesturesEnabled)
                    .zoomControlsEnabled(flutterMapOptions.zoomControlsEnabled)
                    .zoomControlsPosition(flutterMapOptions.zoomControlsPosition)
                    .zoomGesturesEnabled(flutterMapOptions.zoomGesturesEnabled);
            // Each of the six positions maps to the SDK constant with the same placement. A null
            // logoPosition makes this switch throw NullPointerException, so it must be set.
            switch (flutterMapOptions.logoPosition) {
                case CenterBottom:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionCenterBottom);
                    break;
                case CenterTop:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionCenterTop);
                    break;
                case LeftBottom:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionleftBottom);
                    break;
                case LeftTop:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionleftTop);
                    break;
                case RightBottom:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionRightBottom);
                    break;
                case RightTop:
                    baiduMapOptions.logoPosition(LogoPosition.logoPostionRightTop);
                    break;

            }
            // A null mapStatus converts to null and is passed to the SDK as null.
            baiduMapOptions.mapStatus(FlutterMapStatus.Converter.flutterToMapStatus(flutterMapOptions.mapStatus));
            return baiduMapOptions;
        }
    }
}
