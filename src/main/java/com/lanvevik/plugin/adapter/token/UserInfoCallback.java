/*
 * Receives user info as a JSON string, or three error fields on failure.
 */
package com.lanvevik.plugin.adapter.token;

public interface UserInfoCallback {
    void onSuccess(String newUserInfo);

    void onFailed(String errorType, String errorTitle, Object error);

}
