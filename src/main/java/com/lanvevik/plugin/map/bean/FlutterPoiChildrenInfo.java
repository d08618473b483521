/*
 * Child POI entry mirrored from the SDK's PoiChildrenInfo into plain fields for Flutter.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiChildrenInfo;

public class FlutterPoiChildrenInfo {
    String address;
    String name;
    FlutterLatLng location;
    String showName;
    String tag;
    String uid;

    public static class Converter{
        /**
         * Null input gives null. The location is converted together with the SDK's current
         * coordinate type from SDKInitializer.getCoordType(), so it carries whatever coordinate
         * system the SDK is set to at conversion time. FlutterSuggestionInfo's converter repeats
         * this same copy inline.
         */
        public static FlutterPoiChildrenInfo PoiChildrenInfoToFlutter(PoiChildrenInfo poiChildrenInfo){
                if(poiChildrenInfo == null){
                    return null;
                }
                FlutterPoiChildrenInfo flutterPoiChildrenInfo = new FlutterPoiChildrenInfo();
                flutterPoiChildrenInfo.address = poiChildrenInfo.getAddress();
                flutterPoiChildrenInfo.location = FlutterLatLng.Converter.latLngToFlutter(poiChildrenInfo.getLocation(), SDKInitializer.getCoordType());
                flutterPoiChildrenInfo.name = poiChildrenInfo.getName();
                flutterPoiChildrenInfo.showName = poiChildrenInfo.getShowName();
                flutterPoiChildrenInfo.tag = poiChildrenInfo.getTag();
                flutterPoiChildrenInfo.uid = poiChildrenInfo.getUid();
                return flutterPoiChildrenInfo;
        }
    }

}
