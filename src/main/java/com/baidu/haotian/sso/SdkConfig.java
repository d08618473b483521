package com.baidu.haotian.sso;

/**
 * The app's keys for the one-tap login service, set by HTSSOManager.init, and the report server.
 */
public final class SdkConfig {
    /**
     * Empty until init. StateManager counts the SDK as initialised only when appId is non-empty.
     */
    public static String appId = "";
    public static String secKey = "";
    /** The report server's URL: a setting of the host app (none by default). */
    public static String reportUrl = "";

    private SdkConfig() {
    }
}
