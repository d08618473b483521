/*
 * Wraps an SDK ReverseGeoCodeResult for Flutter: the location and each nearby POI are converted,
 * while address components and region info stay as SDK objects.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class FlutterReverseGeoCodeResult {
    /**
     * 地址
     */
    String address;

    /**
     * 位置语义化结果，可以在移动端用作地址描述
     */
    String sematicDescription;

    /**
     * 地址信息
     */
    ReverseGeoCodeResult.AddressComponent addressDetail;

    /**
     * 坐标信息
     */
    FlutterLatLng location;

    /**
     * 周边poi列表信息
     */
    List<FlutterPoiInfo> poiList;

    /**
     * 指定大地点的poi类信息
     */
    List<ReverseGeoCodeResult.PoiRegionsInfo> poiRegionsInfoList;

    /**
     * 商圈
     */
    String businessCircle;

    /**
     * Returns the stored list itself, which is null when the SDK reported no nearby POIs.
     */
    public List<FlutterPoiInfo> getPoiList() {
        return poiList;
    }

    public static class Converter {
        /**
         * Null input gives null. The location is tagged with the SDK's current coordinate type at
         * conversion time.
         */
        public static FlutterReverseGeoCodeResult reverseResultToFlutter(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null) {
                return null;
            }
            FlutterReverseGeoCodeResult result = new FlutterReverseGeoCodeResult();
            result.address = reverseGeoCodeResult.getAddress();
            result.addressDetail = reverseGeoCodeResult.getAddressDetail();
            result.businessCircle = reverseGeoCodeResult.getBusinessCircle();
            result.location = FlutterLatLng.Converter.latLngToFlutter(reverseGeoCodeResult.getLocation(), SDKInitializer.getCoordType());
            // poiList is built only for a non-empty SDK list, so zero POIs leave it null rather
            // than empty; each entry goes through FlutterPoiInfo.Converter.
            if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                result.poiList = new ArrayList<>();
                for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                    result.poiList.add(FlutterPoiInfo.Converter.poiInfoToFlutter(poiInfo));
                }
            }
            // The region list is the SDK's own list, shared rather than copied, and addressDetail
            // likewise keeps the SDK's AddressComponent object.
            result.poiRegionsInfoList = reverseGeoCodeResult.getPoiRegionsInfoList();
            result.sematicDescription = reverseGeoCodeResult.getSematicDescription();
            return result;
        }

    }
}
