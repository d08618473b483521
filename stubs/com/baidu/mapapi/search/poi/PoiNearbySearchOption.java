// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a keyword search around a point.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String mKeyword;
    LatLng mLocation;
    int mRadius = 1000;
    int mPageNum;
    int mPageCapacity = 10;
    public PoiSortType sortType = PoiSortType.comprehensive;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    /** A radius of 0 or less keeps the default 1000 m. */
    public PoiNearbySearchOption radius(int radius) {
        if (radius > 0) {
            mRadius = radius;
        }
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    public PoiNearbySearchOption tag(String tag) {
        return this;
    }

    public PoiNearbySearchOption scope(int scope) {
        return this;
    }

    public PoiNearbySearchOption radiusLimit(boolean radiusLimit) {
        return this;
    }
}
