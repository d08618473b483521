/*
 * Turns an event section array into a ReportRecord whose content is a shared JSON payload of
 * device, app and SDK fields, with the events under module_section. Device values are read once
 * and kept in static caches for the process, and a cached empty value is read again on the next
 * call. Each getter returns an empty string when its lookup throws, so one failing field does not
 * drop the payload.
 */
package com.baidu.haotian.sso.report;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.haotian.sso.SdkConfig;
import com.baidu.haotian.sso.channel.ChannelReader;
import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.report.entity.ReportRecord;
import com.baidu.haotian.sso.state.StateManager;
import com.baidu.haotian.sso.util.DeviceUtils;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportPayloadBuilder {
    private static String androidIdCache = "";
    private static String channelCache = "";
    private static String clientIdCache = "";
    private static String deviceIdCache = "";
    private static String macCache = "";
    private static String packageNameCache = "";

    /**
     * Keys are numeric strings: 8 holds the host app id, 9 and 10 the SDK name and version.
     * Returns null if any lookup or put throws, and buildRecord then returns null through its own
     * catch.
     */
    public static JSONObject buildPayload(Context context, String eventId) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("1", getDeviceId(context));
            payload.put("3", getMac(context));
            payload.put("2", getPackageName(context));
            payload.put("4", getClientId(context));
            payload.put("5", eventId);
            payload.put("6", System.currentTimeMillis());
            payload.put("7", "0");
            payload.put("8", SdkConfig.appId);
            payload.put("9", "haotian_sso");
            payload.put("10", "1.0.3");
            payload.put("14", UiUtils.getVersionInfo(context));
            payload.put("23", getChannel(context));
            payload.put("26", getAndroidId(context));
            payload.put("30", StateManager.getInstance(context).getState());
            payload.put("31", SsoPreferences.getInstance(context).getSessionInfo());
            return payload;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return null;
        }
    }

    private static String getDeviceId(Context context) {
        try {
            if (TextUtils.isEmpty(deviceIdCache)) {
                deviceIdCache = UiUtils.getDeviceId(context);
            }
            // Turns a null from UiUtils into an empty string; the same pattern is used for the MAC
            // and package name.
            return TextUtils.isEmpty(deviceIdCache) ? "" : deviceIdCache;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return "";
        }
    }

    private static String getMac(Context context) {
        try {
            if (TextUtils.isEmpty(macCache)) {
                macCache = UiUtils.getMac(context);
            }
            return TextUtils.isEmpty(macCache) ? "" : macCache;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return "";
        }
    }

    private static String getChannel(Context context) {
        try {
            // Unlike the device id and MAC getters, this returns whatever ChannelReader gives,
            // null included, and does not log failures; getClientId and getAndroidId follow the
            // same pattern.
            if (!TextUtils.isEmpty(channelCache)) {
                return channelCache;
            }
            channelCache = ChannelReader.getChannel(context);
            return channelCache;
        } catch (Throwable unused) {
            return "";
        }
    }

    private static String getPackageName(Context context) {
        try {
            if (TextUtils.isEmpty(packageNameCache)) {
                packageNameCache = context.getPackageName();
            }
            return TextUtils.isEmpty(packageNameCache) ? "" : packageNameCache;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return "";
        }
    }

    private static String getClientId(Context context) {
        try {
            if (!TextUtils.isEmpty(clientIdCache)) {
                return clientIdCache;
            }
            clientIdCache = DeviceUtils.getClientId(context);
            return clientIdCache;
        } catch (Throwable unused) {
            return "";
        }
    }

    private static String getAndroidId(Context context) {
        try {
            if (!TextUtils.isEmpty(androidIdCache)) {
                return androidIdCache;
            }
            // Reads Settings.Secure ANDROID_ID; a null result is cached as null and fetched again
            // on the next call.
            androidIdCache = Settings.Secure.getString(context.getContentResolver(), "android_id");
            return androidIdCache;
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Returns null for empty sections, for sections that are not a JSON array, or when the payload
     * could not be built; status is stored as given, which ReportManager passes as 1.
     */
    public ReportRecord buildRecord(Context context, String sections, String eventId, int type, int status) {
        try {
            if (TextUtils.isEmpty(sections)) {
                return null;
            }
            JSONObject payload = buildPayload(context, eventId);
            payload.put("module_section", new JSONArray(sections));
            ReportRecord record = new ReportRecord();
            record.setType(type);
            record.setContent(payload.toString());
            record.setStatus(status);
            return record;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return null;
        }
    }
}
