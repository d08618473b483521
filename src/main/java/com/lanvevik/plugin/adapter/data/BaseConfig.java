/*
 * Holds the configuration that DefaultConfigAdapter parses from the host's JSON, serialized to and
 * from JSON with Gson by field name. Field initializers act as defaults: Gson builds the object
 * through the no-argument constructor, so keys missing from the JSON keep these values. Chained
 * setters returning this let code adjust a parsed instance.
 */
package com.lanvevik.plugin.adapter.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.config.DeviceDisplayType;
import com.lanvevik.plugin.adapter.config.DeviceOrientation;
import com.lanvevik.plugin.adapter.config.FlutterViewType;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     Desc   : 基础配置类。
 * </pre>
 */
public class BaseConfig {

    private boolean production = true;
    /**
     * Gson reads and writes this under the key isHorizontal, not under the getter's name.
     */
    private boolean isHorizontal = false;
    private String ftpUrl = "";
    private String bundleVersion = "1.0";
    private WechatConfig wechatConfig = new WechatConfig();

    /**
     * Stored as a BuildEnv name string; DefaultConfigAdapter overwrites it whenever its build
     * environment is set.
     */
    private String currentEnv = BuildEnv.PERF.name();
    /**
     * Returned as the same map instance by getGateways, so callers mutating it change this config
     * and its JSON.
     */
    private Map<String, GateWayConfig> gateways = new HashMap<>();

    /**
     * Enum fields here serialize as their constant names, such as PORTRAIT_UP.
     */
    private DeviceOrientation deviceOrientation = DeviceOrientation.PORTRAIT_UP;
    private DeviceOrientation presentationOrientation = DeviceOrientation.LANDSCAPE_LEFT;
    private DeviceDisplayType displayType = DeviceDisplayType.APP;
    private FlutterViewType flutterViewType = FlutterViewType.FULL_SCREEN;
    // 竖屏时的设计图宽度
    private int vDesignWidth = 0;
    // 竖屏时的设计图高度
    private int vDesignHeight = 0;
    // 横屏时的设计图宽度
    private int hDesignWidth = 0;
    // 横屏时的设计图高度
    private int hDesignHeight = 0;

    /**
     * Builds a new Gson per call, so output uses default Gson settings, which omit fields whose
     * value is null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Same content as toJson but as a JsonElement tree, letting callers read or add members
     * without reparsing a string.
     */
    public JsonElement toJsonTree() {
        return new Gson().toJsonTree(this);
    }

    public boolean getProduction() {
        return production;
    }

    public BaseConfig setProduction(boolean production) {
        this.production = production;
        return this;
    }

    /**
     * Named getHorizontal rather than isHorizontal; it returns the isHorizontal field.
     */
    public boolean getHorizontal() {
        return isHorizontal;
    }

    public BaseConfig setHorizontal(boolean horizontal) {
        this.isHorizontal = horizontal;
        return this;
    }

    public String getFtpUrl() {
        return ftpUrl;
    }

    public BaseConfig setFtpUrl(String ftpUrl) {
        this.ftpUrl = ftpUrl;
        return this;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public BaseConfig setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
        return this;
    }

    /**
     * Returns the stored WechatConfig itself, so edits to it show up in later toJson output.
     */
    public WechatConfig getWechatConfig() {
        return wechatConfig;
    }

    public BaseConfig setWechatConfig(WechatConfig wechatConfig) {
        this.wechatConfig = wechatConfig;
        return this;
    }

    public String getCurrentEnv() {
        return currentEnv;
    }

    public BaseConfig setCurrentEnv(String currentEnv) {
        this.currentEnv = currentEnv;
        return this;
    }

    public Map<String, GateWayConfig> getGateways() {
        return gateways;
    }

    /**
     * Accepts null; getGateways then returns null and toJson omits the gateways key.
     */
    public BaseConfig setGateways(Map<String, GateWayConfig> gateways) {
        this.gateways = gateways;
        return this;
    }

    public DeviceOrientation getDeviceOrientation() {
        return deviceOrientation;
    }

    public BaseConfig setDeviceOrientation(DeviceOrientation deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
        return this;
    }

    public DeviceOrientation getPresentationOrientation() {
        return presentationOrientation;
    }

    public BaseConfig setPresentationOrientation(DeviceOrientation presentationOrientation) {
        this.presentationOrientation = presentationOrientation;
        return this;
    }

    public DeviceDisplayType getDisplayType() {
        return displayType;
    }

    public BaseConfig setDisplayType(DeviceDisplayType displayType) {
        this.displayType = displayType;
        return this;
    }

    public FlutterViewType getFlutterViewType() {
        return flutterViewType;
    }

    public BaseConfig setFlutterViewType(FlutterViewType flutterViewType) {
        this.flutterViewType = flutterViewType;
        return this;
    }

    /**
     * Design sizes default to 0 when neither set nor present in the JSON; the getter names keep
     * the lower-case v and h prefix of the fields.
     */
    public int getvDesignWidth() {
        return vDesignWidth;
    }

    public BaseConfig setvDesignWidth(int vDesignWidth) {
        this.vDesignWidth = vDesignWidth;
        return this;
    }

    public int getvDesignHeight() {
        return vDesignHeight;
    }

    public BaseConfig setvDesignHeight(int vDesignHeight) {
        this.vDesignHeight = vDesignHeight;
        return this;
    }

    public int gethDesignWidth() {
        return hDesignWidth;
    }

    public BaseConfig sethDesignWidth(int hDesignWidth) {
        this.hDesignWidth = hDesignWidth;
        return this;
    }

    public int gethDesignHeight() {
        return hDesignHeight;
    }

    /**
     * Like the other design-size setters, stores the value as given with no range check, so zero
     * or negative values pass through.
     */
    public BaseConfig sethDesignHeight(int hDesignHeight) {
        this.hDesignHeight = hDesignHeight;
        return this;
    }
}
