// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a point to describe.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng mLocation;
    int mPageNum;
    int mPageSize = 10;
    int mRadius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    /** A radius of 0 or less keeps the default 1000 m. */
    public ReverseGeoCodeOption radius(int radius) {
        if (radius > 0) {
            mRadius = radius;
        }
        return this;
    }
}
