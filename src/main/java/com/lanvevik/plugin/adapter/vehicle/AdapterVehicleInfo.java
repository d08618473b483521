/*
 * Chained setters fill the vehicle fields, and toJson writes them with Gson. For example, new
 * AdapterVehicleInfo().setVin("V1").toJson() gives vin "V1" and the other three fields as "".
 */
package com.lanvevik.plugin.adapter.vehicle;

import com.google.gson.Gson;

/**
 * The user's vehicle. Fields start as empty strings, so toJson emits "" rather than omitting unset
 * values.
 */
public class AdapterVehicleInfo {
    private String vin = "";
    private String plateNo = "";
    private String carType = "";
    private String carName = "";

    /**
     * Passing null makes Gson omit "vin" from toJson, unlike an unset field.
     */
    public AdapterVehicleInfo setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public AdapterVehicleInfo setPlateNo(String plateNo) {
        this.plateNo = plateNo;
        return this;
    }

    public AdapterVehicleInfo setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public AdapterVehicleInfo setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
