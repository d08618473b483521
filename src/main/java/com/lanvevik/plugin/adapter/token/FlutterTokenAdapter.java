/*
 * Declares what the Flutter side needs from the host for login, token and user info, with each
 * answer delivered through a callback.
 */
package com.lanvevik.plugin.adapter.token;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

public interface FlutterTokenAdapter extends FlutterBaseAdapter {

    //启动登录
    void launchLoginPage(LoginCallback callback);

    //宿主同步token到flutter
    void getToken(TokenCallback callback);

    //刷新token
    void refreshToken(TokenCallback callback);

    //宿主同步userInfo到flutter
    void getUserInfo(UserInfoCallback callback);

    /**
     * Entry point for the host to push a new login-info string; DefaultTokenAdapter uses it to
     * settle pending requests.
     */
    void onLoginInfoChanged(String loginInfo);
}
