package com.baidu.haotian.sso.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.report.ReportManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the SDK's background code.
 */
public final class UiUtils {
    private static final String TAG = "ssosdk";
    /** The action of the report timer. */
    public static final String ACTION_TIMER = "sso_action_t_m";
    /** Milliseconds in one unit of SsoPreferences.getReportInterval (an hour). */
    public static final long intervalUnit = 3600_000L;

    private UiUtils() {
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, t);
    }

    /**
     * 0 no network, 1 mobile data, 2 wifi (or any other connection).
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Ethernet and every other non-mobile type count as 2.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2;
    }

    /** Today as yyyyMMdd, the form SsoPreferences.getUploadDate keeps. */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static byte[] randomKey() {
        // 16 bytes, an AES-128 key for CryptoUtils.encrypt.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** Uploads the reports if their interval has passed, and sets the timer again. */
    public static void handleTimerAction(Context context) {
        // Uploading comes first, then the next timer. The alarm fires once, so leaving out
        // scheduleTimer ends the cycle.
        ReportManager.getInstance(context).checkAndUpload();
        scheduleTimer(context);
    }

    /** The report timer: ACTION_TIMER after one report interval. */
    public static void scheduleTimer(Context context) {
        // setPackage keeps the timer broadcast inside this app.
        Intent timer = new Intent(ACTION_TIMER).setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces
        // the pending alarm instead of adding one. FLAG_IMMUTABLE is required from Android 12.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, timer,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // With an interval of 24, the delay is 86,400,000 ms. Multiplying by a long keeps the
        // product from overflowing an int.
        long interval = SsoPreferences.getInstance(context).getReportInterval() * intervalUnit;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, System.currentTimeMillis() + interval, operation);
    }

    public static String getVersionInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The wifi MAC address the system reports (Android gives apps a fixed placeholder). */
    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when there is no wifi manager or connection info.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }
}
