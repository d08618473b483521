// Stand-in for the Baidu location SDK (the device's positioning, not rebuilt): a fix. 61 is a GPS fix, 62 no fix.
package com.baidu.location;

import com.lanvevik.plugin.map.utils.AdapterCoordinateConverter;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String coorType = "wgs84";
    private float radius;
    private double altitude;
    private float direction = -1;
    private float speed;
    private Address address;
    private String time;
    private int locType = TypeCriteriaException;
    private String locationDescribe;
    private List<Poi> poiList;

    public BDLocation() {
    }

    public BDLocation(BDLocation fix) {
        latitude = fix.latitude;
        longitude = fix.longitude;
        coorType = fix.coorType;
        radius = fix.radius;
        altitude = fix.altitude;
        direction = fix.direction;
        speed = fix.speed;
        address = fix.address;
        time = fix.time;
        locType = fix.locType;
        locationDescribe = fix.locationDescribe;
        poiList = fix.poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeCriteriaException ? "NoLocation" : "Success";
    }

    /**
     * Nothing in this stub sets the description or the POI list, so both stay null even when the
     * option asks for them; the SDK fills them on request.
     */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    /**
     * Building, floor, location id and network location type are always null in this stub; the SDK
     * fills them from its positioning result when it has them.
     */
    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }

    /**
     * Delay time and GPS accuracy status are fixed at 0 here, whereas the SDK reports them for
     * each fix.
     */
    public long getDelayTime() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public String getLocationID() {
        return null;
    }

    /** 1 in China, 0 outside it (and for no fix). */
    public int getLocationWhere() {
        return AdapterCoordinateConverter.outOfChina(latitude, longitude) ? 0 : 1;
    }

    public String getNetworkLocationType() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + coorType + " type=" + locType + "}";
    }
}
