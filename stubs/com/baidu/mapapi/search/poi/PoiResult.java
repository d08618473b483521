// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a page of POI matches.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchWorld;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;
    private int currentPageNum;
    private int currentPageCapacity;

    PoiResult(List<PoiInfo> allPoi, int pageNum, int pageCapacity) {
        this.allPoi = allPoi;
        currentPageNum = pageNum;
        currentPageCapacity = pageCapacity;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<PoiAddrInfo> getAllAddr() {
        return null;
    }

    public boolean isHasAddrInfo() {
        return false;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }

    public int getTotalPoiNum() {
        return status == 0 ? SearchWorld.MATCHES : 0;
    }

    public int getTotalPageNum() {
        return currentPageCapacity <= 0 ? 0 : (getTotalPoiNum() + currentPageCapacity - 1) / currentPageCapacity;
    }
}
