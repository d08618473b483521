/*
 * The action and extras that AdapterEventReceiver builds from an intent.
 */
package com.lanvevik.plugin.adapter.receiver;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * An event for Flutter: the intent's action and its extras.
 */
public class AdapterEventBean {
    /**
     * May be null when the intent has no action; Gson then leaves the key out of toJson.
     */
    private String action;
    private Map<String, Object> extras = new HashMap<>();

    public AdapterEventBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * A live map that convertAdapterBean fills entry by entry.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
