/*
 * Area POI search request from Flutter, copied field by field into the SDK's PoiBoundSearchOption,
 * with the bounds converted by FlutterLatLngBounds.Converter.
 */
package com.lanvevik.plugin.map.bean;

import com.baidu.mapapi.search.poi.PoiBoundSearchOption;

public class FlutterPoiBoundSearchOption {
    public static class Converter {
        /**
         * Null input gives null; otherwise every field is passed even when unset, so the initial
         * values here (page 0, capacity 10, empty tag, scope 1) are what the SDK receives unless
         * overwritten.
         */
        public static PoiBoundSearchOption flutterToBoundSearchOpt(FlutterPoiBoundSearchOption flutterOpt) {
            if(flutterOpt == null){
                return null;
            }
            return new PoiBoundSearchOption().bound(FlutterLatLngBounds.Converter.flutterToLatLngBounds(flutterOpt.mBound))
                    .keyword(flutterOpt.mKeyword)
                    .pageNum(flutterOpt.mPageNum)
                    .pageCapacity(flutterOpt.mPageCapacity)
                    .tag(flutterOpt.mTag)
                    .scope(flutterOpt.mScope);
        }
    }

    /**
     * POI搜索区域
     */
    public FlutterLatLngBounds mBound = null;
    /**
     * POI搜索关键字
     */
    public String mKeyword = null;

    /**
     * 分页加载的页码，默认为0，即第一页
     */
    public int mPageNum = 0;

    /**
     *  分页容量，默认为10
     */
    public int mPageCapacity = 10;

    /**
     * POI请求的扩展参数，用于获取带分类的POI数据
     */
    public String mTag = "";

    public int mScope=1;

}
