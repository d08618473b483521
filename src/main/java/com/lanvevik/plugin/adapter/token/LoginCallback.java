/*
 * Receives a login result: the parsed token data, or three error fields.
 */
package com.lanvevik.plugin.adapter.token;

import com.lanvevik.plugin.adapter.data.TokenData;

public interface LoginCallback {
    void onLoginFinished(TokenData loginInfo);

    void onLoginFailed(String errorType, String errorTitle, Object error);
}
