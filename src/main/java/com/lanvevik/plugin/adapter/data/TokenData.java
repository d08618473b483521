package com.lanvevik.plugin.adapter.data;

import com.google.gson.Gson;

/**
 * The host's login info as Flutter reads it. Fields start as empty strings, so toJson emits ""
 * rather than omitting unset values.
 */
public class TokenData {
    private String token = "";
    private String refreshToken = "";
    private String userId = "";
    private String mobile = "";

    /**
     * Uses a new Gson per call, so the output always has all four keys unless a field is null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
