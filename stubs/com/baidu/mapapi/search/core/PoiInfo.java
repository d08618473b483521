// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): a POI.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String street_id;
    public String phoneNum;
    public String postCode;
    public int detail;
    public POITYPE type = POITYPE.POINT;
    public LatLng location;
    public boolean hasCaterDetails;
    public boolean isPano;
    public String tag;
    public PoiDetailInfo poiDetailInfo;
    public String direction;
    public int distance;
    public ParentPoiInfo parentPoiInfo;

    public enum POITYPE {
        POINT,
        BUS_STATION,
        BUS_LINE,
        SUBWAY_STATION,
        SUBWAY_LINE
    }

    public static class ParentPoiInfo {
        public String parentPoiName;
        public String parentPoiUid;
    }
}
