package com.baidu.haotian.sso.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent state.
 */
public final class SsoPreferences {
    private final SharedPreferences preferences;

    private SsoPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ssosdk", Context.MODE_PRIVATE);
    }

    /** A view of the app's "ssosdk" preferences (Android keeps one store per name). */
    public static SsoPreferences getInstance(Context context) {
        return new SsoPreferences(context);
    }

    public boolean getUserAuthPrivacyState() {
        return preferences.getBoolean("privacy_state", false);
    }

    public void setUserAuthPrivacyState(boolean granted) {
        preferences.edit().putBoolean("privacy_state", granted).apply();
    }

    public void setLastTokenTime(long time) {
        preferences.edit().putLong("last_token_time", time).apply();
    }

    public void setLastTokenResult(int result) {
        preferences.edit().putInt("last_token_result", result).apply();
    }
}
