// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): where an address is.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;
    int precise;
    int confidence;
    String level;

    public LatLng getLocation() {
        return location;
    }

    public int getPrecise() {
        return precise;
    }

    public int getConfidence() {
        return confidence;
    }

    public String getLevel() {
        return level;
    }
}
