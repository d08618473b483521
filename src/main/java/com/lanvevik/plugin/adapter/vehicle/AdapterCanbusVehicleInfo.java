/*
 * Holds vehicle readings from the car as plain strings and serializes them with Gson. Every field
 * starts as an empty string rather than null, and each setter returns the same instance so that
 * calls can be chained before toJson.
 */
package com.lanvevik.plugin.adapter.vehicle;

import com.google.gson.Gson;

public class AdapterCanbusVehicleInfo {
    private String fuelPercent = "";
    //车速
    private String vehicleSpeed = "";
    //车辆类型
    private String carType = "";
    //车型名称
    private String carName = "";

    public String getFuelPercent() {
        return fuelPercent;
    }

    public AdapterCanbusVehicleInfo setFuelPercent(String fuelPercent) {
        this.fuelPercent = fuelPercent;
        return this;
    }

    public String getVehicleSpeed() {
        return vehicleSpeed;
    }

    public AdapterCanbusVehicleInfo setVehicleSpeed(String vehicleSpeed) {
        this.vehicleSpeed = vehicleSpeed;
        return this;
    }

    public String getCarType() {
        return carType;
    }

    public AdapterCanbusVehicleInfo setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public AdapterCanbusVehicleInfo setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    /**
     * Because Gson leaves out null fields by default, the empty-string defaults keep all four keys
     * in the output. For example, setting only vehicleSpeed to "60" still yields fuelPercent,
     * carType and carName as "".
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
