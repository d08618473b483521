// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): POI searches; an empty keyword finds nothing.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchWorld;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return search(option.mKeyword, option.mCity, null, 0, null, option.mPageNum, option.mPageCapacity);
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return search(option.mKeyword, null, null, 0, option.mBound, option.mPageNum, option.mPageCapacity);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return search(option.mKeyword, null, option.mLocation, option.mRadius, null, option.mPageNum, option.mPageCapacity);
    }

    private boolean search(String keyword, String city, LatLng center, int radius, LatLngBounds bounds, int pageNum, int capacity) {
        PoiResult result;
        if (keyword == null || keyword.trim().isEmpty()) {
            result = new PoiResult(null, pageNum, capacity);
            result.fail(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            result = new PoiResult(SearchWorld.pois(keyword, city, center, radius, bounds, pageNum, capacity), pageNum, capacity);
        }
        OnGetPoiSearchResultListener target = listener;
        SearchWorld.answer(() -> target.onGetPoiResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
