package com.lanvevik.qingpay.adapter;

import com.lanvevik.plugin.adapter.token.LoginCallback;
import com.lanvevik.plugin.adapter.token.TokenCallback;

/**
 * The host's own data source, used when no provider is registered on LanvevikPayService (local
 * mode).
 */
public interface LocalProvider {
    void registerOnThemeChangeNotify();

    void registerOnTokenChangeNotify();

    /**
     * Results come back through the callback rather than a return value.
     */
    void launchLoginPage(LoginCallback callback);

    void refreshToken(TokenCallback callback);

    /**
     * TokenData JSON.
     */
    String getToken();

    /**
     * The name of a QingPayThemeEnum constant.
     */
    String getThemeConfig();

    /**
     * BaseConfig JSON.
     */
    String getProjectConfig();

    /**
     * Its format is not fixed here, unlike the getters above.
     */
    String getUserInfo();
}
