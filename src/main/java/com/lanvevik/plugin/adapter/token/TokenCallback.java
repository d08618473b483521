/*
 * Receives a token result: the parsed token data, which may be null, or three error fields.
 */
package com.lanvevik.plugin.adapter.token;

import com.lanvevik.plugin.adapter.data.TokenData;

public interface TokenCallback {
    void onReceivedTokenSuccess(TokenData token);

    void onReceivedTokenFailed(String errorType, String errorTitle, Object error);
}
