package com.lanvevik.plugin.adapter.data;

/**
 * One named gateway of BaseConfig.gateways.
 */
public class GateWayConfig {
    /**
     * Gson keeps these "" defaults for keys the config omits, because the class has a no-arg
     * constructor.
     */
    private String baseUrl = "";
    private String appKey = "";
    private String appSecret = "";
}
