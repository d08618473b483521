/*
 * Gson fills this bean through the implicit no-argument constructor, so a key missing from the
 * JSON keeps its default value here.
 */
package com.lanvevik.plugin.adapter.navi;

/**
 * A navigation point as Flutter sends it (one JSON string).
 */
public class AdapterNaviPoiBean {
    private String name = "";
    private String address = "";
    private double latitude;
    private double longitude;
    /**
     * A point sent without a coordinate type is read as BD09LL.
     */
    private AdapterCoordType coordType = AdapterCoordType.BD09LL;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public AdapterCoordType getCoordType() {
        return coordType;
    }
}
