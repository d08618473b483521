package com.baidu.haotian.sso.model;

/**
 * What the login page asks of the model.
 */
public interface AuthCallback {
    /**
     * Both methods get the id of the call the page belongs to.
     */
    void onLogin(int callId);

    void onCancel(int callId);
}
