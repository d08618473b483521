/*
 * Groups WeChat-related string settings nested in BaseConfig, each defaulting to an empty string,
 * with fluent setters and a four-argument constructor.
 */
package com.lanvevik.plugin.adapter.data;

public class WechatConfig {
    private String wechatAppId = "";
    private String wxAppSecret = "";
    private String miniProgram = "";
    private String universalLink = "";

    /**
     * Keeps the empty-string defaults; Gson uses this constructor, so keys missing from the JSON
     * stay empty rather than null.
     */
    public WechatConfig() {
    }

    /**
     * Assigns arguments as given, so a null argument replaces the empty default with null.
     */
    public WechatConfig(String wechatAppId, String wxAppSecret, String miniProgram, String universalLink) {
        this.wechatAppId = wechatAppId;
        this.wxAppSecret = wxAppSecret;
        this.miniProgram = miniProgram;
        this.universalLink = universalLink;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public WechatConfig setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public WechatConfig setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
        return this;
    }

    public String getMiniProgram() {
        return miniProgram;
    }

    public WechatConfig setMiniProgram(String miniProgram) {
        this.miniProgram = miniProgram;
        return this;
    }

    public String getUniversalLink() {
        return universalLink;
    }

    /**
     * Each setter returns this, so calls can be chained after construction.
     */
    public WechatConfig setUniversalLink(String universalLink) {
        this.universalLink = universalLink;
        return this;
    }
}
