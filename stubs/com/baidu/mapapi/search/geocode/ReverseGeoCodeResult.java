// Stand-in for the Baidu search SDK (Baidu's search servers, not rebuilt): what is at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    String address;
    String businessCircle;
    String sematicDescription;
    AddressComponent addressDetail;
    List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * Always null in this stub, unlike the Baidu SDK, which lists the regions found in the
     * server's answer.
     */
    public List<PoiRegionsInfo> getPoiRegionsInfoList() {
        return null;
    }

    public static class AddressComponent {
        public String street;
        public String streetNumber;
        public int distance;
    }

    public static class PoiRegionsInfo {
    }
}
