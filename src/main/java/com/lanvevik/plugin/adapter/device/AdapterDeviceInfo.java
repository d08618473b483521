/*
 * Holds a device id, empty by default, with a chaining setter, and serializes the object to JSON
 * with Gson.
 */
package com.lanvevik.plugin.adapter.device;

import com.google.gson.Gson;

public class AdapterDeviceInfo {
    private String deviceId = "";

    public String getDeviceId() {
        return deviceId;
    }

    public AdapterDeviceInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }
}
