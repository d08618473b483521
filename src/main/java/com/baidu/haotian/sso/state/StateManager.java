/*
 * Computes the report state on each call from the stored app id and consent flag: 0 before init, 1
 * after init, 2 with consent only, and 3 with both.
 */
package com.baidu.haotian.sso.state;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.haotian.sso.SdkConfig;
import com.baidu.haotian.sso.core.SsoPreferences;

/**
 * The SDK's state for reports: 1 when initialised, plus 2 when the user consented.
 */
public final class StateManager {
    private final Context context;

    private StateManager(Context context) {
        this.context = context;
    }

    public static StateManager getInstance(Context context) {
        return new StateManager(context);
    }

    public int getState() {
        // For example, init with a nonempty key plus granted consent gives 1 + 2 = 3.
        return (TextUtils.isEmpty(SdkConfig.appId) ? 0 : 1)
                + (SsoPreferences.getInstance(context).getUserAuthPrivacyState() ? 2 : 0);
    }
}
