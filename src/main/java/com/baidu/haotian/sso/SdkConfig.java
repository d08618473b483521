package com.baidu.haotian.sso;

/**
 * The app's keys for the one-tap login service, set by HTSSOManager.init.
 */
public final class SdkConfig {
    public static String appId = "";
    public static String secKey = "";

    private SdkConfig() {
    }
}
