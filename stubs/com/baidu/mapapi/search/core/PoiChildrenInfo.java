// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a part of a POI (an entrance, a building).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiChildrenInfo {
    private String uid;
    private String name;
    private String showName;
    private String tag;
    private String address;
    private LatLng location;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getTag() {
        return tag;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
