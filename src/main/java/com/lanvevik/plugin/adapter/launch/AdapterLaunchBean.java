/*
 * A bean read and written through getters and setters, which toJson serialises with Gson.
 */
package com.lanvevik.plugin.adapter.launch;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * What Flutter asks to launch or broadcast: an action, a route path and string extras.
 */
public class AdapterLaunchBean {
    /**
     * The empty defaults keep keys present in toJson; a setter given null removes that key,
     * because Gson skips null fields by default.
     */
    private String action = "";
    private String routePath = "";
    private Map<String, String> extras = new HashMap<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * The map is stored as given, not copied, so later edits to it appear in toJson.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
