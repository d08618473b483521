/*
 * Exposes a location client to Dart over the "com.lanvevik.api.location" method channel.
 * setupChannel, run on attach or old-style registration, installs the call handler and builds one
 * LocationClient with a CurrentLocationListener, and teardownChannel undoes both on detach.
 * Incoming calls check the manifest API key, apply JSON options, and start or stop the client,
 * while each fix the listener receives is pushed back over the same channel. The client exists
 * only between setup and teardown.
 */
package com.lanvevik.plugin.map;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lanvevik.plugin.map.bean.FlutterLocationInfo;
import com.lanvevik.plugin.map.bean.FlutterLocationOption;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Bridges the "com.lanvevik.api.location" channel to one LocationClient; fixes arrive as JSON strings
 * through "onReceiveLocation" on the same channel.
 */
public class LocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * The application context on attach, or the registrar's context; it must be set before
     * setupChannel builds the LocationClient, and it is cleared on detach.
     */
    private Context context;
    private Gson gson = new Gson();
    private MethodChannel channel;

    /**
     * Old-embedding entry: context is assigned before setupChannel because setupChannel passes it
     * to the LocationClient constructor.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        LocationPlugin locationPlugin = new LocationPlugin();
        locationPlugin.context = registrar.context();
        locationPlugin.setupChannel(registrar.messenger());
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        setupChannel(binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        context = null;
        teardownChannel();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // setApiKey replies itself with a boolean, the other known methods reply null after
        // acting, and any other name gets notImplemented.
        switch (call.method) {

            case "setApiKey":
                setApiKey((String) call.arguments, result);
                break;

            case "setLocOption":
                setLocOption((String) call.arguments);
                result.success(null);
                break;

            case "startLocation":
                startLocation();
                result.success(null);
                break;

            case "stopLocation":
                stopLocation();
                result.success(null);
                break;

            default:
                result.notImplemented();
                break;
        }
    }

    private void setupChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "com.lanvevik.api.location");
        channel.setMethodCallHandler(this);
        // The null checks make a repeated setup reuse the existing client and listener rather than
        // register a second listener; a new client is made only after teardownChannel has cleared
        // it.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            if (mLocationListener == null) {
                mLocationListener = new CurrentLocationListener();
            }
            mLocationClient.registerLocationListener(mLocationListener);
        }
    }

    private void teardownChannel() {
        channel.setMethodCallHandler(null);
        channel = null;
        // The listener is unregistered before stop, and both fields are nulled so a later
        // setupChannel builds a fresh client.
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationListener = null;
            }
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Only compares keys and sets nothing: true when the manifest meta-data
     * "com.baidu.lbsapi.API_KEY" is non-empty and equals apiKey, e.g. manifest "k1" with argument
     * "k1" gives true, while "k2", an absent value or no meta-data gives false; a failed package
     * lookup also answers false.
     */
    private void setApiKey(String apiKey, MethodChannel.Result result) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                final String apiKeyInXml = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
                Log.d("location_flutter", "apiKey=" + apiKey + ",apiKey in xml =" + apiKeyInXml);
                if (!TextUtils.isEmpty(apiKeyInXml) && TextUtils.equals(apiKeyInXml, apiKey)) {
                    result.success(true);
                } else {
                    result.success(false);
                }
            } else {
                result.success(false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result.success(false);
        }
    }

    private LocationClient mLocationClient = null;
    private BDAbstractLocationListener mLocationListener = null;

    /**
     * Inner class, so it uses the plugin's channel and gson; each fix becomes a
     * FlutterLocationInfo sent to Dart as a JSON string under "onReceiveLocation".
     */
    class CurrentLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("location_flutter", "onReceiveLocation=>" + location.toString());
            FlutterLocationInfo flutterLocationInfo = FlutterLocationInfo.Converter.bdLocationToFlutter(location);
            channel.invokeMethod("onReceiveLocation", gson.toJson(flutterLocationInfo));
        }
    }

    private void setLocOption(String option) {
        // When Gson yields null, as for a null argument, default LocationClientOption values are
        // applied.
        FlutterLocationOption flutterLocationOption = gson.fromJson(option, FlutterLocationOption.class);
        if (flutterLocationOption != null) {
            mLocationClient.setLocOption(FlutterLocationOption.Converter.flutterToLocationOption(flutterLocationOption));
        } else {
            mLocationClient.setLocOption(new LocationClientOption());
        }
    }

    private void stopLocation() {
        mLocationClient.stop();
    }

    private void startLocation() {
        // A client that is already running is restarted rather than started again.
        if (mLocationClient.isStarted()) mLocationClient.restart();
        else mLocationClient.start();
    }
}
