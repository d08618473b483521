/*
 * Mirrors one SDK suggestion entry for Flutter, converting its coordinate and its child POIs into
 * this package's types.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiChildrenInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

public class FlutterSuggestionInfo {
    /**
     * 地址信息
     */
    String address;

    /**
     * 搜索结果所在的城市
     */
    String city;

    /**
     * 搜索结果所在的区域
     */
    String district;

    /**
     * 关键字
     */
    String key;

    /**
     * 子poi列表
     */
    List<FlutterPoiChildrenInfo> poiChildrenInfoList;

    /**
     * 经纬度坐标
     */
    FlutterLatLng pt;

    /**
     * poi标签
     */
    String tag;

    /**
     * poi的唯一标示，作为poi详情检索接口参数，可用于获取地点详情信息
     */
    String uid;

    /**
     * Private, so instances come only from the nested Converter, which as a member class is
     * allowed to call it.
     */
    private FlutterSuggestionInfo(){

    }

    public static class Converter{

        /**
         * Null input gives null; otherwise the text fields are copied, the point is converted with
         * the SDK's current coordinate type, and the children are mirrored one by one.
         */
        public static FlutterSuggestionInfo suggestionInfoToFlutter(SuggestionResult.SuggestionInfo suggestionInfo){
                if(suggestionInfo == null){
                    return null;
                }
                FlutterSuggestionInfo flutterSuggestionInfo = new FlutterSuggestionInfo();
                flutterSuggestionInfo.address = suggestionInfo.address;
                flutterSuggestionInfo.city = suggestionInfo.city;
                flutterSuggestionInfo.district = suggestionInfo.district;
                flutterSuggestionInfo.key = suggestionInfo.key;
                // Children are copied inline with the same field mapping as
                // FlutterPoiChildrenInfo.Converter, which works because both classes share a
                // package and the fields are package-private; a null or empty SDK list leaves
                // poiChildrenInfoList null.
                if(suggestionInfo.poiChildrenInfoList!= null && suggestionInfo.poiChildrenInfoList.size()>0){
                    flutterSuggestionInfo.poiChildrenInfoList = new ArrayList<>();
                    for (PoiChildrenInfo poiChildrenInfo: suggestionInfo.poiChildrenInfoList) {
                        FlutterPoiChildrenInfo flutterPoiChildrenInfo = new FlutterPoiChildrenInfo();
                        flutterPoiChildrenInfo.showName = poiChildrenInfo.getShowName();
                        flutterPoiChildrenInfo.name = poiChildrenInfo.getName();
                        flutterPoiChildrenInfo.location = FlutterLatLng.Converter.latLngToFlutter(poiChildrenInfo.getLocation(),SDKInitializer.getCoordType());
                        flutterPoiChildrenInfo.address = poiChildrenInfo.getAddress();
                        flutterPoiChildrenInfo.tag = poiChildrenInfo.getTag();
                        flutterPoiChildrenInfo.uid = poiChildrenInfo.getUid();
                        flutterSuggestionInfo.poiChildrenInfoList.add(flutterPoiChildrenInfo);
                    }
                }
                // pt is converted like each child location, tagged with
                // SDKInitializer.getCoordType() at conversion time.
                flutterSuggestionInfo.pt = FlutterLatLng.Converter.latLngToFlutter(suggestionInfo.pt,SDKInitializer.getCoordType());
                flutterSuggestionInfo.tag = suggestionInfo.tag;
                flutterSuggestionInfo.uid = suggestionInfo.uid;
                return flutterSuggestionInfo;
        }
    }
}
