package com.baidu.haotian.sso.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent state.
 */
public final class SsoPreferences {
    private final SharedPreferences preferences;

    private SsoPreferences(Context context) {
        // MODE_PRIVATE under the application context, so no activity is held.
        preferences = context.getApplicationContext().getSharedPreferences("ssosdk", Context.MODE_PRIVATE);
    }

    /** A view of the app's "ssosdk" preferences (Android keeps one store per name). */
    public static SsoPreferences getInstance(Context context) {
        return new SsoPreferences(context);
    }

    public boolean getUserAuthPrivacyState() {
        // Default false: there is no consent until it is set explicitly.
        return preferences.getBoolean("privacy_state", false);
    }

    public void setUserAuthPrivacyState(boolean granted) {
        // apply writes to disk asynchronously. The new value is visible at once to every instance,
        // since they share one store.
        preferences.edit().putBoolean("privacy_state", granted).apply();
    }

    public void setLastTokenTime(long time) {
        preferences.edit().putLong("last_token_time", time).apply();
    }

    public void setLastTokenResult(int result) {
        preferences.edit().putInt("last_token_result", result).apply();
    }

    /** The status of the last result (-1 when none) and its time. */
    public int getResultState() {
        // -1 keeps "none" apart from a stored status of 0.
        return preferences.getInt("result_state", -1);
    }

    public long getResultStateTime() {
        return preferences.getLong("result_state_time", 0);
    }

    public void setResultState(int state, long time) {
        preferences.edit().putInt("result_state", state).putLong("result_state_time", time).apply();
    }

    public String getSessionInfo() {
        return preferences.getString("session_info", "");
    }

    public long getLastReportTime() {
        return preferences.getLong("last_report_time", 0);
    }

    public void setLastReportTime(long time) {
        preferences.edit().putLong("last_report_time", time).apply();
    }

    /** Units of UiUtils.intervalUnit between periodic uploads. */
    public long getReportInterval() {
        // 1 unit when nothing is stored.
        return preferences.getLong("report_interval", 1);
    }

    /** The most that reports may upload over mobile data in a day. */
    public long getMobileUploadLimitMb() {
        // 1 when nothing is stored.
        return preferences.getLong("mobile_upload_limit_mb", 1);
    }

    /** The day (yyyyMMdd) that getUploadedBytes counts. */
    public String getUploadDate() {
        // "" before the first upload, so it never equals a real date.
        return preferences.getString("upload_date", "");
    }

    public void setUploadDate(String date) {
        preferences.edit().putString("upload_date", date).apply();
    }

    public long getUploadedBytes() {
        return preferences.getLong("uploaded_bytes", 0);
    }

    public void setUploadedBytes(long bytes) {
        preferences.edit().putLong("uploaded_bytes", bytes).apply();
    }
}
