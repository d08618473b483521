// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): how nearby POIs are ordered.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
