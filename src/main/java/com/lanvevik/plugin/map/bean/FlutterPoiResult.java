/*
 * Wraps an SDK PoiResult for Flutter, converting each POI through FlutterPoiInfo.Converter and
 * copying the paging counters and the address list.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class FlutterPoiResult {
    /**
     * 所有地址信息
     */
    List<PoiAddrInfo> allAddr;
    /**
     * 所有位置点列表
     */
    List<FlutterPoiInfo> allPoi;
    /**
     * 当前分页容量
     */
    int currentCpageCapacity;
    /**
     * 当前分页页码号
     */
    int currentPageNum;
    /**
     * 分页总数
     */
    int totalPageNum;
    /**
     * POI总数
     */
    int totalPoiNum;
    /**
     *    返回结果中是否含有地址信息
     */
    boolean hasAddrInfo;

    public static class Converter {
        /**
         * Null input gives null. The address list is the SDK's own list, shared and not copied.
         */
        public static FlutterPoiResult poiResultToFlutter(PoiResult poiResult) {
            if (poiResult == null) {
                return null;
            }
            FlutterPoiResult flutterPoiResult = new FlutterPoiResult();
            flutterPoiResult.allAddr = poiResult.getAllAddr();
            // allPoi stays null, not an empty list, when the SDK returns no POIs; otherwise it
            // keeps the SDK order, with one converted entry per POI.
            if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                flutterPoiResult.allPoi = new ArrayList<>();
                for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                    flutterPoiResult.allPoi.add(FlutterPoiInfo.Converter.poiInfoToFlutter(poiInfo));
                }
            }
            // Paging counters are copied unchanged from the SDK result.
            flutterPoiResult.currentCpageCapacity = poiResult.getCurrentPageCapacity();
            flutterPoiResult.currentPageNum = poiResult.getCurrentPageNum();
            flutterPoiResult.totalPageNum = poiResult.getTotalPageNum();
            flutterPoiResult.totalPoiNum = poiResult.getTotalPoiNum();
            flutterPoiResult.hasAddrInfo = poiResult.isHasAddrInfo();
            return flutterPoiResult;
        }
        
    }
}
