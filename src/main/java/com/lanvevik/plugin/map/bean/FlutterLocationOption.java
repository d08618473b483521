/*
 * Carries location request settings from Flutter and turns them into a Baidu LocationClientOption.
 * The converter builds a fresh option and copies each flag, mode and interval across through the
 * SDK setters. The cache exception flag is the one value set through a public field. A null input
 * gives null.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.location.LocationClientOption;

/**
 * 百度定位参数
 */
public class FlutterLocationOption {

    private boolean isNeedAddress;
    private FlutterCoordType coorType;
    private LocationClientOption.LocationMode locationMode;
    private int scanSpan;
    private boolean locationNotify;
    private boolean onceLocation;
    private boolean openGps;
    private boolean isNeedAltitude;
    private boolean isNeedLocationPoiList;
    private boolean isNeedNewVersionRgc;
    private boolean isNeedLocationDescribe;
    private LocationClientOption.BDLocationPurpose locationPurpose;
    private boolean isNeedDeviceDirect;
    private boolean ignorCacheException;
    private int autoNotifyMinTimeInterval;
    private int autoNotifyMinDistance;

    /**
     * 转换器
     */
    public static class Converter {

        /**
         * flutter转locationOption
         *
         * @param flutterLocationOption
         * @return
         */
        public static LocationClientOption flutterToLocationOption(FlutterLocationOption flutterLocationOption) {
            if (flutterLocationOption == null) return null;
            // A new option object is made on each call, so any setting not listed here keeps the
            // SDK default.
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setIsNeedAddress(flutterLocationOption.isNeedAddress); //是否需要地址信息
            // The enum name is lowercased into the SDK's string form, for example BD09LL becomes
            // "bd09ll" and GCJ02 becomes "gcj02". A null coorType would throw NullPointerException
            // here.
            locationClientOption.setCoorType(flutterLocationOption.coorType.name().toLowerCase()); //设置坐标系类型
            // The mode and, further down, the purpose are passed through as they are, including
            // null.
            locationClientOption.setLocationMode(flutterLocationOption.locationMode); //设置定位模式
            locationClientOption.setScanSpan(flutterLocationOption.scanSpan); //扫描间隔
            locationClientOption.setLocationNotify(flutterLocationOption.locationNotify); //获取卫星位置
            locationClientOption.setOnceLocation(flutterLocationOption.onceLocation); //单次定位
            locationClientOption.setOpenGps(flutterLocationOption.openGps); //GPS
            locationClientOption.setIsNeedAddress(flutterLocationOption.isNeedAddress);
            locationClientOption.setIsNeedAltitude(flutterLocationOption.isNeedAltitude);
            locationClientOption.setIsNeedLocationPoiList(flutterLocationOption.isNeedLocationPoiList);
            locationClientOption.setNeedNewVersionRgc(flutterLocationOption.isNeedNewVersionRgc);
            locationClientOption.setIsNeedLocationDescribe(flutterLocationOption.isNeedLocationDescribe);
            locationClientOption.setLocationPurpose(flutterLocationOption.locationPurpose);
            locationClientOption.setNeedDeviceDirect(flutterLocationOption.isNeedDeviceDirect);
            // Set directly on the field, since this flag is not passed through a setter.
            locationClientOption.isIgnoreCacheException = flutterLocationOption.ignorCacheException;
            return locationClientOption;
        }
    }
}
