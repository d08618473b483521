// Stand-in for the Baidu map SDK (no registry serves it): one record of a cloud table.
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudPoiInfo {
    public int uid;
    public String title;
    public String address;
    public double latitude;
    public double longitude;

    void parseFromJSON(JSONObject json) throws JSONException {
        uid = json.getInt("uid");
        title = json.optString("title");
        address = json.optString("address");
        JSONArray location = json.optJSONArray("location");
        if (location != null && location.length() == 2) {
            longitude = location.getDouble(0);
            latitude = location.getDouble(1);
        }
    }
}
