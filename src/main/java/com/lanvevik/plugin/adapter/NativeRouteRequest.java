package com.lanvevik.plugin.adapter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A native request to open a Flutter route; its JSON is the "param" extra that
 * FlutterInfo.assembleRoute reads ("routeName" is the route).
 */
public class NativeRouteRequest {
    /**
     * Defaults are "/" and an empty map. Gson omits null fields, so a null passed to a setter
     * drops that key from the JSON.
     */
    private String routeName = "/";
    private Map<String, Object> arguments = new HashMap<>();

    public NativeRouteRequest setRouteName(String routeName) {
        this.routeName = routeName;
        return this;
    }

    public NativeRouteRequest setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
