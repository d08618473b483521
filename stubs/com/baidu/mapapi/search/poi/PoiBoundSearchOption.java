// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a keyword search inside bounds.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {
    LatLngBounds mBound;
    String mKeyword;
    int mPageNum;
    int mPageCapacity = 10;

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        mBound = bound;
        return this;
    }

    public PoiBoundSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiBoundSearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    public PoiBoundSearchOption tag(String tag) {
        return this;
    }

    public PoiBoundSearchOption scope(int scope) {
        return this;
    }
}
