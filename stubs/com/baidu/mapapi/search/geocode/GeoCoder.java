// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): geocoding. An address is placed from its text (a stable point
// in China, precise when it has a house number); a point is described by its coordinates and the
// POIs around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchWorld;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        if (option.mAddress == null || option.mAddress.trim().isEmpty()) {
            result.fail(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            result.location = SearchWorld.place(option.mCity, option.mAddress);
            result.precise = option.mAddress.matches(".*\\d.*") ? 1 : 0;
            result.confidence = result.precise == 1 ? 80 : 50;
            result.level = result.precise == 1 ? "门址" : "道路";
        }
        OnGetGeoCoderResultListener target = listener;
        SearchWorld.answer(() -> target.onGetGeoCodeResult(result));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.mLocation;
        if (point == null) {
            result.fail(SearchResult.ERRORNO.SEARCH_OPTION_ERROR);
        } else {
            result.location = point;
            result.address = String.format(Locale.US, "%.5f,%.5f", point.latitude, point.longitude);
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.street = "Street " + SearchWorld.uid(point.latitude, point.longitude);
            result.poiList = SearchWorld.pois("POI", null, point, option.mRadius, null, option.mPageNum, option.mPageSize);
            PoiInfo nearest = result.poiList.isEmpty() ? null : result.poiList.get(0);
            result.sematicDescription = nearest == null ? "" : nearest.name + " " + nearest.distance + "m";
            result.businessCircle = "";
        }
        OnGetGeoCoderResultListener target = listener;
        SearchWorld.answer(() -> target.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
