/*
 * Answers Dart's getDeviceInfo call on the device method channel with a JSON string of device and
 * app facts. The constructor opens the channel and installs itself as handler, so registerWith
 * only has to construct it. onMethodCall routes getDeviceInfo to getDeviceId, which puts package
 * version data, a hashed id from PluginDeviceUtils and a carrier code from SimUtils into a map and
 * serialises it with Gson.
 */
package com.lanvevik.plugin.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class DevicePlugin implements MethodChannel.MethodCallHandler {

    private static final String TAG = "DevicePlugin ";
    /**
     * Kept from construction so onMethodCall can reach the app context later.
     */
    private PluginRegistry.Registrar registrar;
    private Gson gson = new Gson();

    protected DevicePlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        MethodChannel channel = new MethodChannel(registrar.messenger(), Channel.CHANNELNAME);
        channel.setMethodCallHandler(this);
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new DevicePlugin(registrar);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {

            case Channel.MethodName.getDeviceInfo:
                String info = null;
                try {
                    info = getDeviceId(registrar.context());
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                } finally {
                    // Replying in finally means Dart always gets an answer: the JSON on success,
                    // or null if getDeviceId threw.
                    result.success(info);
                }
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public String getDeviceId(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Left as empty strings if the package lookup fails, so the map still gets both app
        // version keys.
        String versionCode = "";
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode + "";
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap(3);
        map.put("deviceId", PluginDeviceUtils.getDeviceId());
        map.put("deviceType", "phone");
        map.put("phoneSeries", DeviceUtils.getModel());
        map.put("phoneBrand", DeviceUtils.getManufacturer());
        map.put("phoneOs", DeviceUtils.getSDKVersionCode() + "");
        // Carrier is SimUtils' numeric code as text, for example "-1" with no SIM or "-2" when
        // mobile data is off.
        map.put("phoneCarrier", SimUtils.getSimType(context) + "");
        map.put("appVersion", versionCode);
        map.put("appVersionName", versionName);
        return gson.toJson(map);
    }
}
