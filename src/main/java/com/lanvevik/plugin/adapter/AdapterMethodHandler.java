/*
 * Receives calls from a Flutter MethodChannel and routes each one by its method name to a private
 * handler. Each handler looks up the matching adapter on the FlutterAdapterManager singleton and
 * forwards the request to it. Replies come back directly, through adapter callbacks, or through
 * RxJava streams. Each handler turns them into result.success, with a JSON string, a boolean, a
 * plain value or null, or into result.error. A missing adapter yields the ERROR_ADAPTER_IS_NULL
 * code, except that broadcast and localBroadcast then send Intents themselves through the stored
 * Context. The only state kept here is that Context and the listener told when the Dart side
 * reports its initialization done.
 */
package com.lanvevik.plugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.biometrics.AdapterVoiceprintResult;
import com.lanvevik.plugin.adapter.biometrics.FlutterBiometricsAdapter;
import com.lanvevik.plugin.adapter.data.BaseConfig;
import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.device.DeviceResponseCallback;
import com.lanvevik.plugin.adapter.launch.AdapterLaunchBean;
import com.lanvevik.plugin.adapter.launch.LaunchCallback;
import com.lanvevik.plugin.adapter.navi.AdapterNaviPoiBean;
import com.lanvevik.plugin.adapter.navi.NaviCallback;
import com.lanvevik.plugin.adapter.permission.PermissionCallback;
import com.lanvevik.plugin.adapter.support.rxjava.AdapterDisposableObserver;
import com.lanvevik.plugin.adapter.token.LoginCallback;
import com.lanvevik.plugin.adapter.token.TokenCallback;
import com.lanvevik.plugin.adapter.token.UserInfoCallback;
import com.lanvevik.plugin.adapter.vehicle.AdapterCanbusVehicleInfo;
import com.lanvevik.plugin.adapter.vehicle.AdapterVehicleInfo;
import com.lanvevik.plugin.adapter.vehicle.VehicleMgrCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Adapters are fetched from the singleton on every call rather than cached, so adapters set on the
 * manager after this handler is built are still used.
 */
public class AdapterMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Used only by the broadcast and localBroadcast fallbacks, when no launch adapter is
     * registered.
     */
    private Context context;
    /**
     * Starts null and stays null until setListener is called; only onFlutterInitializeFinish reads
     * it.
     */
    private AdapterMethodListener listener;

    /**
     * Lets the host learn that the Dart side sent the onFlutterInitializeFinish call over the
     * channel.
     */
    public interface AdapterMethodListener {

        void onFlutterInitializeFinish();
    }

    public AdapterMethodListener getListener() {
        return listener;
    }

    public void setListener(AdapterMethodListener listener) {
        this.listener = listener;
    }

    /**
     * Only the Context is set here, so setListener must run before Dart sends
     * onFlutterInitializeFinish if the host is to be notified.
     */
    public AdapterMethodHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Logs every incoming method name under the AdapterManager tag before dispatch, including
        // names that end up not implemented.
        Log.d("AdapterManager", "onMethodCall," + call.method);
        // Each method name maps to one handler, and every handler receives the same Result, which
        // it answers directly or later from a callback.
        switch (call.method) {
            case "getProjectConfig":
                getProjectConfig(result);
                break;
            case "getThemeConfig":
                getThemeConfig(result);
                break;
            case "getToken":
                getToken(result);
                break;
            case "refreshToken":
                refreshToken(result);
                break;
            case "launchLogin":
                launchLogin(result);
                break;
            case "getUserInfo":
                getUserInfo(result);
                break;
            case "getVehicleInfoFromUser":
                getVehicleInfoFromUser(result);
                break;
            case "getVinFromQinglink":
                getVinFromQinglink(result);
                break;
            case "getVehicleInfoFromCanbus":
                getVehicleInfoFromCanbus(result);
                break;
            case "getVehicleInfoFromCanbusRx":
                getVehicleInfoFromCanbusRx(result);
                break;
            case "getDeviceInfo":
                getDeviceInfo(result);
                break;
            case "getHostGateway":
                getHostGateway(result);
                break;
            case "checkLockScreenPermission":
                checkLockScreenPermission(result);
                break;
            case "showLockScreenPermissionGuide":
                // The title is read as a map entry of the call arguments; a missing key gives
                // null, which is passed on to the permission adapter unchanged.
                String title = call.argument("title");
                showLockScreenPermissionGuide(title, result);
                break;
            case "broadcast":
                broadcast(call, result);
                break;
            case "localBroadcast":
                localBroadcast(call, result);
                break;
            case "launch":
                launch(call, result);
                break;
            case "isNaviGuiding":
                isNaviGuiding(call, result);
                break;
            case "setNaviPresetDest":
                setNaviPresetDest(call, result);
                break;
            case "addNaviCollectAddress":
                addNaviCollectAddress(call, result);
                break;
            case "addNaviWayPoints":
                addNaviWayPoints(call, result);
                break;
            case "changeNaviDest":
                changeNaviDest(call, result);
                break;
            case "onFlutterInitializeFinish":
                onFlutterInitializeFinish(call, result);
                break;
            case "voiceprint":
                onVoiceprint(call, result);
                break;
            // Names with no case answer notImplemented, which the Dart side receives as a
            // missing-plugin error.
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Answers synchronously: a null BaseConfig becomes a null success, otherwise its toJson string
     * is sent.
     */
    private void getProjectConfig(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getProjectConfigAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                BaseConfig baseConfig = FlutterAdapterManager.getInstance().getProjectConfigAdapter().getBaseConfigData();
                result.success(baseConfig == null ? null : baseConfig.toJson());
            } catch (Exception e) {
                // Unlike most handlers, the error code here is the exception message;
                // String.valueOf turns a null message into the text "null", so the code string
                // itself is never null.
                result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The theme config value is passed to Flutter exactly as the adapter returns it, with no JSON
     * conversion.
     */
    private void getThemeConfig(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getThemeAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                // Both adapter lookups go through getInstance each time; the null check above and
                // this call each read the adapter afresh.
                result.success(FlutterAdapterManager.getInstance().getThemeAdapter().getThemeConfig());
            } catch (Exception e) {
                result.error(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The reply is sent from the TokenCallback, not when getToken returns, so Flutter waits until
     * the adapter calls back.
     */
    private void getToken(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getTokenAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getTokenAdapter().getToken(new TokenCallback() {
                    @Override
                    public void onReceivedTokenSuccess(@NonNull TokenData tokenData) {
                        // tokenData is marked NonNull yet still checked, so a null from the
                        // adapter reaches Flutter as a null success.
                        result.success(tokenData == null ? null : tokenData.toJson());
                    }

                    @Override
                    public void onReceivedTokenFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                // The catch only covers exceptions thrown while getToken itself runs; a later
                // failure must come through onReceivedTokenFailed. The error code is the
                // exception's hash code as a decimal string.
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Same shape as getToken; only the adapter method called differs, and the callback converts
     * results identically.
     */
    private void refreshToken(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getTokenAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getTokenAdapter().refreshToken(new TokenCallback() {
                    @Override
                    public void onReceivedTokenSuccess(@NonNull TokenData tokenData) {
                        result.success(tokenData == null ? null : tokenData.toJson());
                    }

                    @Override
                    public void onReceivedTokenFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The user info string from the adapter is sent to Flutter unchanged, with no parsing or JSON
     * conversion.
     */
    private void getUserInfo(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getTokenAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getTokenAdapter().getUserInfo(new UserInfoCallback() {
                    @Override
                    public void onSuccess(@NonNull String userInfo) {
                        result.success(userInfo);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Opens the adapter's login page; Flutter receives the token JSON once login finishes, or null
     * if it finishes without a token.
     */
    private void launchLogin(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getTokenAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getTokenAdapter().launchLoginPage(new LoginCallback() {
                    @Override
                    public void onLoginFinished(@Nullable TokenData tokenData) {
                        // onLoginFinished allows a null TokenData, and that case is answered with
                        // a null success rather than an error.
                        result.success(tokenData == null ? null : tokenData.toJson());
                    }

                    @Override
                    public void onLoginFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The vehicle info reaches Flutter as its toJson string, or as null when the adapter reports
     * success with no data.
     */
    private void getVehicleInfoFromUser(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getVehicleMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getVehicleMgrAdapter().getVehicleInfoFromUser(new VehicleMgrCallback<AdapterVehicleInfo>() {
                    @Override
                    public void onSuccess(@Nullable AdapterVehicleInfo adapterVehicleInfo) {
                        result.success(adapterVehicleInfo == null ? null : adapterVehicleInfo.toJson());
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Uses the same AdapterVehicleInfo callback and the same conversion as getVehicleInfoFromUser;
     * only the adapter method differs.
     */
    private void getVinFromQinglink(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getVehicleMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getVehicleMgrAdapter().getVinFromQinglink(new VehicleMgrCallback<AdapterVehicleInfo>() {
                    @Override
                    public void onSuccess(@Nullable AdapterVehicleInfo adapterVehicleInfo) {
                        result.success(adapterVehicleInfo == null ? null : adapterVehicleInfo.toJson());
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Callback form of the CAN bus read; getVehicleInfoFromCanbusRx below reads the same data
     * through an RxJava stream instead.
     */
    private void getVehicleInfoFromCanbus(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getVehicleMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getVehicleMgrAdapter().getVehicleInfoFromCanbus(new VehicleMgrCallback<AdapterCanbusVehicleInfo>() {
                    @Override
                    public void onSuccess(@Nullable AdapterCanbusVehicleInfo adapterCanbusVehicleInfo) {
                        result.success(adapterCanbusVehicleInfo == null ? null : adapterCanbusVehicleInfo.toJson());
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The adapter call runs on the IO scheduler, while the observer's methods, and so every reply
     * to Flutter, run on the Android main thread.
     */
    private void getVehicleInfoFromCanbusRx(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getVehicleMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getVehicleMgrAdapter().getVehicleInfoFromCanbus().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AdapterCanbusVehicleInfo>() {
                            // Kept from onSubscribe so that onError and onComplete can dispose the
                            // subscription when the stream ends.
                            private Disposable mDisposable;

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                this.mDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull AdapterCanbusVehicleInfo value) {
                                Log.e("cc_flutter", "getVehicleInfoFromCanbusRx(),success");
                                // Every emitted value is answered with its toJson string through
                                // result.success.
                                result.success(value.toJson());
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The isDisposed check makes sure dispose runs only once, even if
                                // the subscription was already disposed elsewhere.
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                                Log.e("cc_flutter", "getVehicleInfoFromCanbusRx(),error");
                                // The message fills the code, the message and the details; a null
                                // message gives the code "null" with null message and details.
                                result.error(String.valueOf(e.getMessage()), e.getMessage(), e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                            }
                        });
            } catch (Exception e) {
                // Catches only exceptions thrown while the stream is built or subscribed; errors
                // raised later inside the stream arrive in onError instead.
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The bean is filled from the map arguments action, routePath and extras; any of them may be
     * null if the Dart side omits it.
     */
    private void launch(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getLaunchMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                String action = call.argument("action");
                String routePath = call.argument("routePath");
                // The extras map is assigned without checking its types, so its keys and values
                // are taken to be strings as sent from Dart.
                Map<String, String> extras = call.argument("extras");
                AdapterLaunchBean bean = new AdapterLaunchBean();
                bean.setAction(action);
                bean.setRoutePath(routePath);
                bean.setExtras(extras);
                FlutterAdapterManager.getInstance().getLaunchMgrAdapter().launch(bean, new LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        // A launch success carries no payload; Flutter receives null.
                        result.success(null);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The bean is built before the adapter check because both branches below use it: the adapter
     * branch passes all of it, and the fallback uses its action and extras.
     */
    private void broadcast(MethodCall call, MethodChannel.Result result) {
        String action = call.argument("action");
        String routePath = call.argument("routePath");
        Map<String, String> extras = call.argument("extras");
        AdapterLaunchBean bean = new AdapterLaunchBean();
        bean.setAction(action);
        bean.setRoutePath(routePath);
        bean.setExtras(extras);

        // Fallback when no launch adapter is registered: the broadcast is sent directly, and
        // routePath is not used on this path.
        if (FlutterAdapterManager.getInstance().getLaunchMgrAdapter() == null) {
            try {
                Intent intent = new Intent();
                intent.setAction(bean.getAction());
                // Every extra is copied onto the Intent as a String extra under its own key.
                for (Map.Entry<String, String> item : bean.getExtras().entrySet()) {
                    intent.putExtra(item.getKey(), item.getValue());
                }
                // The "target" extra is both copied as an extra and used as the package. For
                // example, extras {"target":"com.example.app","k":"v"} give an Intent carrying
                // both extras that only com.example.app receives. A missing or empty target leaves
                // the package unset, so any matching receiver gets it.
                String target = bean.getExtras().get("target");
                if (!TextUtils.isEmpty(target)) {
                    intent.setPackage(target);
                }
                // Success is reported once sendBroadcast returns, not when receivers get the
                // Intent; any exception while building or sending is logged and answered with an
                // error.
                context.sendBroadcast(intent);
                result.success(null);
            } catch (Exception e) {
                Log.e("cc_flutter", "AdapterPlugin::broadcast error:" + e.toString());
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        } else {
            // With an adapter present, the full bean, routePath included, goes to its broadcast
            // method, and the adapter's callback decides the reply.
            try {
                FlutterAdapterManager.getInstance().getLaunchMgrAdapter().broadcast(bean, new LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        result.success(null);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Mirrors broadcast, but the fallback uses LocalBroadcastManager, so the Intent reaches only
     * receivers registered with it inside this app process.
     */
    private void localBroadcast(MethodCall call, MethodChannel.Result result) {
        String action = call.argument("action");
        String routePath = call.argument("routePath");
        Map<String, String> extras = call.argument("extras");
        AdapterLaunchBean bean = new AdapterLaunchBean();
        bean.setAction(action);
        bean.setRoutePath(routePath);
        bean.setExtras(extras);

        // No "target" handling here: a local broadcast stays in the process, so no package is set
        // on the Intent.
        if (FlutterAdapterManager.getInstance().getLaunchMgrAdapter() == null) {
            try {
                Intent intent = new Intent();
                intent.setAction(bean.getAction());
                for (Map.Entry<String, String> item : bean.getExtras().entrySet()) {
                    intent.putExtra(item.getKey(), item.getValue());
                }
                // The manager is fetched for the stored Context on each call; success follows the
                // send, and failures are logged and answered as errors.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                result.success(null);
            } catch (Exception e) {
                Log.e("cc_flutter", "AdapterPlugin::localBroadcast error:" + e.toString());
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        } else {
            try {
                // With an adapter present, the full bean goes to its localBroadcast method, and
                // the adapter's callback decides the reply.
                FlutterAdapterManager.getInstance().getLaunchMgrAdapter().localBroadcast(bean, new LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        result.success(null);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * The device info string from the callback, which may be null, is sent to Flutter unchanged.
     */
    private void getDeviceInfo(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getDeviceMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                FlutterAdapterManager.getInstance().getDeviceMgrAdapter().getDeviceInfo(new DeviceResponseCallback<String>() {
                    @Override
                    public void onSuccess(@Nullable String deviceInfoStr) {
                        result.success(deviceInfoStr);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Answers synchronously with the value of getHostGatway, a name spelled as the adapter
     * declares it.
     */
    private void getHostGateway(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getDeviceMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                result.success(FlutterAdapterManager.getInstance().getDeviceMgrAdapter().getHostGatway());
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Answers synchronously with whatever checkLockScreenPermission returns, passed through
     * without conversion.
     */
    private void checkLockScreenPermission(MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPermissionMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                result.success(FlutterAdapterManager.getInstance().getPermissionMgrAdapter().checkLockScreenPermission());
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * title comes from the call's map arguments and may be null; the answer arrives later through
     * PermissionCallback.
     */
    private void showLockScreenPermissionGuide(final String title, final MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getPermissionMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                PermissionCallback callback = new PermissionCallback() {
                    @Override
                    public void onResult(boolean isGrant) {
                        // The grant outcome reaches Flutter as a boolean success, so a refusal is
                        // a success with false, not an error.
                        result.success(isGrant);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                };
                FlutterAdapterManager.getInstance().getPermissionMgrAdapter().showLockScreenPermissionGuide(title, callback);
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Answers synchronously with the adapter's isGuiding value. There is no try block here, so an
     * exception from isGuiding leaves this method instead of becoming result.error.
     */
    private void isNaviGuiding(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getNaviMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            result.success(FlutterAdapterManager.getInstance().getNaviMgrAdapter().isGuiding());
        }
    }

    /**
     * Expects the call arguments to be one JSON string, not a map, and parses it into an
     * AdapterNaviPoiBean with Gson. A non-string argument or malformed JSON throws inside the try
     * and is answered with an error. Null arguments make Gson return null, and that null bean is
     * passed to the adapter.
     */
    private void setNaviPresetDest(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getNaviMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                String arguments = (String) call.arguments;
                // A fresh Gson instance is made per call; the other navigation handlers below
                // parse their arguments the same way.
                Gson gson = new Gson();
                AdapterNaviPoiBean adapterNaviPoiBean = gson.fromJson(arguments, AdapterNaviPoiBean.class);
                FlutterAdapterManager.getInstance().getNaviMgrAdapter().setPresetDest(adapterNaviPoiBean, new NaviCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        result.success(isSuccess);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Same argument parsing and boolean reply as setNaviPresetDest; only the adapter method,
     * addCollectAddress, differs.
     */
    private void addNaviCollectAddress(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getNaviMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                String arguments = (String) call.arguments;
                Gson gson = new Gson();
                AdapterNaviPoiBean adapterNaviPoiBean = gson.fromJson(arguments, AdapterNaviPoiBean.class);
                FlutterAdapterManager.getInstance().getNaviMgrAdapter().addCollectAddress(adapterNaviPoiBean, new NaviCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        result.success(isSuccess);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Same parsing and reply shape again; the parsed point goes to the adapter's addWayPoints.
     */
    private void addNaviWayPoints(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getNaviMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                String arguments = (String) call.arguments;
                Gson gson = new Gson();
                AdapterNaviPoiBean adapterNaviPoiBean = gson.fromJson(arguments, AdapterNaviPoiBean.class);
                FlutterAdapterManager.getInstance().getNaviMgrAdapter().addWayPoints(adapterNaviPoiBean, new NaviCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        result.success(isSuccess);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

    /**
     * Same parsing and reply shape again; the parsed point goes to the adapter's changeNavDest.
     */
    private void changeNaviDest(MethodCall call, MethodChannel.Result result) {
        if (FlutterAdapterManager.getInstance().getNaviMgrAdapter() == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                String arguments = (String) call.arguments;
                Gson gson = new Gson();
                AdapterNaviPoiBean adapterNaviPoiBean = gson.fromJson(arguments, AdapterNaviPoiBean.class);
                FlutterAdapterManager.getInstance().getNaviMgrAdapter().changeNavDest(adapterNaviPoiBean, new NaviCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        result.success(isSuccess);
                    }

                    @Override
                    public void onFailed(String errorCodeStr, String errorCodeMsg, Object object) {
                        result.error(errorCodeStr, errorCodeMsg, object);
                    }
                });
            } catch (Exception e) {
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }


    /**
     * Always answers success(true). If the listener is unset or throws, the exception is caught
     * and true is still sent, so the Dart side never sees a failure from this call.
     */
    private void onFlutterInitializeFinish(MethodCall call, MethodChannel.Result result) {
        try {
            listener.onFlutterInitializeFinish();
            result.success(true);
        } catch (Exception e) {
            result.success(true);
        }

    }

    /**
     * Expects the arguments to be a String naming a VoiceprintType constant; the reply is the Gson
     * JSON of an AdapterVoiceprintResult.
     */
    private void onVoiceprint(MethodCall call, MethodChannel.Result result) {
        FlutterBiometricsAdapter biometricsAdapter = FlutterAdapterManager.getInstance().getBiometricsAdapter();
        if (biometricsAdapter == null) {
            result.error("ERROR_ADAPTER_IS_NULL", "ERROR:ADAPTER IS NULL", "ERROR_ADAPTER_IS_NULL");
        } else {
            try {
                // valueOf needs an exact, case-sensitive match. For example, "register" selects
                // register, while "Register" or null throws, and the catch below answers with an
                // error.
                AdapterVoiceprintResult.VoiceprintType voiceprintType = AdapterVoiceprintResult.VoiceprintType.valueOf((String) call.arguments);
                if (voiceprintType == AdapterVoiceprintResult.VoiceprintType.register) {
                    // No subscribeOn is applied here, so the thread doing the work is whatever the
                    // adapter's stream sets; observeOn sends the reply from the main thread.
                    biometricsAdapter.registerVoiceprint()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AdapterDisposableObserver<AdapterVoiceprintResult>() {
                                @Override
                                public void onResult(@NonNull AdapterVoiceprintResult voiceprintResult) {
                                    // The whole result object is serialized with Gson, so its
                                    // field names become the JSON keys that Flutter reads.
                                    result.success(new Gson().toJson(voiceprintResult));
                                }

                                @Override
                                public void onResultError(Throwable e) {
                                    result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
                                }
                            });
                } else if (voiceprintType == AdapterVoiceprintResult.VoiceprintType.verify) {
                    // Verification follows the same path as registration: observed on the main
                    // thread and answered with the result's Gson JSON.
                    biometricsAdapter.verifyVoiceprint()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AdapterDisposableObserver<AdapterVoiceprintResult>() {
                                @Override
                                public void onResult(@NonNull AdapterVoiceprintResult voiceprintResult) {
                                    result.success(new Gson().toJson(voiceprintResult));
                                }


                                @Override
                                public void onResultError(Throwable e) {
                                    result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
                                }
                            });
                } else {
                    // Reached for any VoiceprintType constant other than register and verify;
                    // names that match no constant never get here, because valueOf throws first.
                    result.error("ERROR_UNKNOW_ARGUMENTS", "ERROR_UNKNOW_ARGUMENTS", "ERROR_UNKNOW_ARGUMENTS");
                }
            } catch (Exception e) {
                // Covers the cast, valueOf and subscription failures; errors emitted later by the
                // streams reach onResultError instead.
                result.error(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        }
    }

}
