// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a keyword search in a city (the field names are the JSON keys Dart sends).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public int mPageNum = 0;
    public int mPageCapacity = 10;
}
