/*
 * Declares the steps a carrier's login model provides: the start of a call, opening the login
 * page, and fetching the token.
 */
package com.baidu.haotian.sso.model;

import android.content.Context;

/**
 * One carrier's one-tap login.
 */
public interface OperatorAuth {
    void onAuthStart(Context context, int callId);

    void startAuthActivity(Context context, int callId, long timeout);

    void getToken(int callId);
}
