/*
 * Mirrors one SDK PoiInfo into public fields for Flutter, converting its location and nested
 * detail object and copying the rest. FlutterPoiResult and FlutterReverseGeoCodeResult both use
 * this converter for each POI in their lists.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;

public class FlutterPoiInfo {
    /**
     * POI名称
     */
    public String name;
    /**
     * POI的唯一标识符
     */
    public String uid;
    /**
     * POI地址
     */
    public String address;
    /**
     * POI所在的省名称
     */
    public String province;
    /**
     * POI所在的城市名称
     */
    public String city;
    /**
     * POI所在的区域名称
     */
    public String area;
    /**
     * POI所在街道id
     */
    public String streetId;
    /**
     * POI电话号码
     */
    public String phone;
    /**
     * POI邮政编码
     */
    public String postCode;
    /**
     * POI分类类型  1 普通点  2 公交/地铁
     */
    public int detail;
    /**
     * POI类型
     */
    public PoiInfo.POITYPE type;
    /**
     * POI对应的地理坐标，使用 SDK 当前设置的坐标系
     */
    public FlutterLatLng latLng;
    /**
     * 该POI是否包含餐饮详情数据（外卖，点评等信息）
     */
    public boolean hasCaterDetails;
    /**
     * POI是否有全景
     */
    public boolean isPano;
    /**
     * POI的扩展标签，报错使用时请将此标签和地址一同上传
     * <p>
     * tag标签中包含同一楼宇不同公司的父子关系，
     * 以分号进行切割，如语言文化传播大学;嘉园服务公司，
     * 其中 语言文化传播大学为母 公司名，嘉园服务公司为子公司名，无父子公司则无此字段
     */
    public String tag;
    /**
     * 该POI的详细信息
     */
    public FlutterPoiDetailInfo poiDetailInfo;
    /**
     * POI离搜索中心的方位，只有在周边检索时有效，区域检索时无值。
     */
    public String direction;
    /**
     * 距离中心点的距离。单位米，只有在周边检索时有效，区域检索时无值
     */
    public int distance;

    /**
     * 父POI( 室内使用 )
     */
    public PoiInfo.ParentPoiInfo parentPoiInfo;

    public static class Converter {
        /**
         * Null input gives null. Fields map one to one apart from two renames: street_id becomes
         * streetId and phoneNum becomes phone.
         */
        public static FlutterPoiInfo poiInfoToFlutter(PoiInfo poiInfo) {
            if (poiInfo == null) {
                return null;
            }
            FlutterPoiInfo flutterPoiInfo = new FlutterPoiInfo();
            flutterPoiInfo.name = poiInfo.name;
            flutterPoiInfo.uid = poiInfo.uid;
            flutterPoiInfo.address = poiInfo.address;
            flutterPoiInfo.province = poiInfo.province;
            flutterPoiInfo.city = poiInfo.city;
            flutterPoiInfo.area = poiInfo.area;
            flutterPoiInfo.streetId = poiInfo.street_id;
            flutterPoiInfo.phone = poiInfo.phoneNum;
            flutterPoiInfo.postCode = poiInfo.postCode;
            flutterPoiInfo.detail = poiInfo.detail;
            flutterPoiInfo.type = poiInfo.type;
            // The SDK location is wrapped with the current coordinate type from SDKInitializer,
            // matching the other converters in this package.
            flutterPoiInfo.latLng = FlutterLatLng.Converter.latLngToFlutter(poiInfo.location, SDKInitializer.getCoordType());
            flutterPoiInfo.hasCaterDetails = poiInfo.hasCaterDetails;
            flutterPoiInfo.isPano = poiInfo.isPano;
            flutterPoiInfo.tag = poiInfo.tag;
            // The nested detail goes through FlutterPoiDetailInfo's converter, so a POI whose
            // poiDetailInfo is null keeps null here.
            flutterPoiInfo.poiDetailInfo = FlutterPoiDetailInfo.Converter.poiDetailInfoToFlutter(poiInfo.poiDetailInfo);
            flutterPoiInfo.direction = poiInfo.direction;
            flutterPoiInfo.distance = poiInfo.distance;
            // type and parentPoiInfo keep the SDK's own types and refer to the same objects as the
            // source PoiInfo rather than being mirrored.
            flutterPoiInfo.parentPoiInfo = poiInfo.parentPoiInfo;
            return flutterPoiInfo;
        }

    }

}
