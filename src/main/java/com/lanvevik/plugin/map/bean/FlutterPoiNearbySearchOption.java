/*
 * Nearby POI search request from Flutter, converted into the SDK's PoiNearbySearchOption around a
 * centre point and a radius.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSortType;

public class FlutterPoiNearbySearchOption {
    /**
     * POI检索关键字
     */
    String mKeyword = null;

    /**
     * 搜索中心点坐标
     */
    FlutterLatLng mLocation = null;

    /**
     * 搜索半径，单位：米，必选信息
     */
    int mRadius = -1;

    /**
     * 分页加载的页码，默认为0，即第一页
     */
    int mPageNum = 0;

    /**
     * 分页容量，默认为10
     */
    int mPageCapacity = 10;


    /**
     * POI请求的扩展参数，用于获取带分类的POI数据
     */
    String mTag;

    /**
     * 检索结果详细程度
     */
    int mScope;

    /**
     * 检索结果排序方式
     */
    PoiSortType sortType;

    /**
     * radiusLimit 是否限制检索半径范围内的 poi(true:严格限制，false:矩形区域覆盖圆)
     */
    boolean mRadiusLimit;

    public static class Converter {
        /**
         * Null input gives null. Every field except sortType is passed even when unset, so radius
         * goes through as -1 and scope as 0 if they were never assigned.
         */
        public static PoiNearbySearchOption flutterToNearbySearchOpt(FlutterPoiNearbySearchOption option) {
            if (option == null) {
                return null;
            }
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
                    .keyword(option.mKeyword)
                    .location(FlutterLatLng.Converter.flutterToLatLng(option.mLocation))
                    .radius(option.mRadius)
                    .pageNum(option.mPageNum)
                    .pageCapacity(option.mPageCapacity)
                    .tag(option.mTag)
                    .scope(option.mScope)
                    .radiusLimit(option.mRadiusLimit);
            // sortType is assigned on the SDK object only when set, leaving the SDK's own default
            // sort order in place otherwise.
            if(option.sortType !=null){
                nearbySearchOption.sortType = option.sortType;
            }
           return nearbySearchOption;
        }
    }

}
