/*
 * Routes token, login, theme, project-config and user-info requests either to an in-package
 * service reached over AIDL or to a LocalProvider set by the host. init stores a connection
 * callback and the local provider, then binds the service. If binding fails, or the bound service
 * returns an empty token, useLocal is set and the local change listeners are registered; otherwise
 * the remote token and theme listeners are registered. Each public request sends the call to the
 * stub when mStub is non-null and useLocal is false, uses the local provider in the other case,
 * and turns the JSON strings it gets back into objects with Gson. Remote replies are posted to the
 * handler before callbacks run, and onDestroy unbinds and switches the manager to local mode.
 */
package com.lanvevik.qingpay.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.AdapterAidlInterface;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.ResponseAidlInterface;
import com.lanvevik.plugin.adapter.data.BaseConfig;
import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.token.AdapterUserInfo;
import com.lanvevik.plugin.adapter.token.LoginCallback;
import com.lanvevik.plugin.adapter.token.TokenCallback;
import com.lanvevik.plugin.adapter.token.UserInfoCallback;

public class LanvevikProviderManager {
    /**
     * Created eagerly. The no-argument Handler constructor binds to the looper of the thread that
     * constructs this singleton, so posted replies run on that thread; a thread without a looper
     * makes construction throw.
     */
    private static LanvevikProviderManager sInstance = new LanvevikProviderManager();

    private String Logcat = "cc_flutter";
    /**
     * Stays null until onServiceConnected and is set back to null on disconnect; a null stub sends
     * every request down the local path.
     */
    private AdapterAidlInterface mStub;
    private Gson gson = new Gson();
    /**
     * Holds the result of bindService, not whether onServiceConnected has run yet; unBindService
     * reads it to decide whether there is a binding to release.
     */
    private Boolean isConnected = false;
    private Handler handler = new Handler();
    private LocalProvider localProvider;// 本地方式
    /**
     * Becomes true after an empty probe token, a disconnect or an unbind, and becomes false only
     * when the bound service returns a non-empty probe token.
     */
    private boolean useLocal = false;// 是否使用本地数据源，优先使用AIDL方式


    /**
     * Told once the data source has been chosen, either at once on the local paths or one second
     * after the remote listeners are registered.
     */
    private AidlConnectionCallBack aidlConnectionCallBack;


    public static LanvevikProviderManager getInstance() {
        return sInstance;
    }

    public void setLocalProvider(LocalProvider localProvider) {
        Log.e("cc_flutter", "setLocalProvider");
        this.localProvider = localProvider;
    }

    /**
     * The callback and provider are stored before binding because the failure path in
     * startBindService uses both at once.
     */
    public void init(Context context, AidlConnectionCallBack aidlCallBack, LocalProvider localProvider) {
        aidlConnectionCallBack = aidlCallBack;
        setLocalProvider(localProvider);
        Log.d(Logcat, "====》启动服务");
        startBindService(context);
    }

    private void startBindService(Context context) {
        try {


            // An explicit intent to LanvevikPayService, limited to this app's own package.
            Intent intent = new Intent(context, LanvevikPayService.class);
            intent.setPackage(context.getPackageName());

            // A false result means the system will not connect, so the local mode is set up right
            // away below instead of waiting for onServiceConnected.
            isConnected = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

            Log.e("cc_flutter", "BindService result:" + isConnected);

            if (!isConnected) {
                Log.e("cc_flutter", "BindService false so use local");
                registerLocalOnThemeChangeNotify();
                registerLocalOnTokenChangeNotify();
                aidlConnectionCallBack.connectionCallBack();
            }

        } catch (Exception ex) {
            // An exception from bindService is only logged; in that case neither the local
            // listeners nor the connection callback are set up here.
            Log.e("cc_flutter", "BindService error :" + ex.toString());
        }
    }

    public void onDestroy(Context context) {
        unBindService(context);
    }

    /**
     * When the binding is released, useLocal is set and mStub is left unchanged, so the flag alone
     * sends later requests to the local provider. When nothing is bound the method does nothing,
     * and any exception from unbinding is ignored.
     */
    private void unBindService(Context context) {
        try {
            if (isConnected) {
                context.unbindService(mServiceConnection);
                isConnected = false;
                useLocal = true;
            }
        } catch (Exception e) {
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface returns either the in-process implementation or a proxy, depending on
            // whether the binder is local.
            mStub = AdapterAidlInterface.Stub.asInterface(iBinder);

            if (mStub != null) {
                try {

                    // A probe call: its result only decides the mode and is not passed on; a null
                    // or empty string means the service has no usable client.
                    String token = mStub.getToken();
                    Log.e("cc_flutter", "临时获取token,判断service端是否存在可用客户端:token:" + token);

                    if (token == null || token.equals("")) {
                        Log.e("cc_flutter", "token为空,故service端不存在可用客户端,使用本地配置 useLocal = true");

                        useLocal = true;
                        registerLocalOnThemeChangeNotify();
                        registerLocalOnTokenChangeNotify();
                        if (aidlConnectionCallBack != null) {
                            aidlConnectionCallBack.connectionCallBack();
                        }
                    } else {
                        Log.e("cc_flutter", "token不为空,适用service端配置 useLocal = false");

                        useLocal = false;
                        // The listener objects are cached by their getters, so a reconnect
                        // registers the same stub instances again.
                        mStub.registOnTokenChangeNotify(getTokenChangedAidl());
                        mStub.registOnThemeChangeNotify(getThemeChangedAidl());

                        // The callback fires one second (1000 ms) after registration, on the
                        // handler's thread, not on the thread that delivered the connection.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (aidlConnectionCallBack != null) {
                                    aidlConnectionCallBack.connectionCallBack();
                                }
                            }
                        }, 1000);

                    }


                    Log.d(Logcat, "====》绑定");
                } catch (RemoteException exception) {
                    // A RemoteException during the probe or the registration is only printed;
                    // useLocal keeps its old value and the connection callback is not invoked.
                    exception.printStackTrace();
                }
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // useLocal is set as well as mStub cleared, and isConnected stays true so a later
            // onDestroy still calls unbindService.
            Log.d(Logcat, "====》解除绑定");
            useLocal = true;
            mStub = null;
        }
    };

    private ResponseAidlInterface responseAidlInterface;

    /**
     * Created lazily and kept. Replies arrive on a binder thread and are posted to the handler.
     * Non-empty JSON is parsed as TokenData and passed to FlutterAdapterManager; empty strings and
     * parse errors are only logged.
     */
    private ResponseAidlInterface getTokenChangedAidl() {
        // Token发生变化的回调
        if (null == responseAidlInterface) {
            responseAidlInterface = new ResponseAidlInterface.Stub() {

                @Override
                public void onResponse(final String s) throws RemoteException {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    TokenData tokenData = gson.fromJson(s, TokenData.class);
                                    FlutterAdapterManager.getInstance().onTokenChanged(tokenData);
                                    Log.d(Logcat, "getTokenChangedAidl onResponse" + s);
                                } catch (Exception e) {
                                    Log.e(Logcat, e.getMessage(), e);
                                }
                            } else {
                                Log.d(Logcat, "getTokenChangedAidl onResponse null");
                            }
                        }
                    });
                }
            };
        }
        return responseAidlInterface;
    }

    private ResponseAidlInterface themeResponseAidlInterface;

    private ResponseAidlInterface getThemeChangedAidl() {
        // 主题发生变化的回调
        if (null == themeResponseAidlInterface) {
            // The string the service sends must be the exact name of a QingPayThemeEnum constant.
            // valueOf throws IllegalArgumentException for any other name; that exception is caught
            // and logged, so no theme change is sent.
            themeResponseAidlInterface = new ResponseAidlInterface.Stub() {

                @Override
                public void onResponse(final String s) throws RemoteException {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    // The enum constant is mapped to the SDK's theme configuration
                                    // before it reaches the Flutter theme adapter.
                                    FlutterAdapterManager.getInstance().getThemeAdapter().onThemeChanged(LanvevikQingPaySDK.getThemeConfig(QingPayThemeEnum.valueOf(s)));
                                    Log.d(Logcat, "getThemeChangedAidl onResponse" + s);
                                } catch (Exception e) {
                                    Log.e(Logcat, e.getMessage(), e);
                                }
                            } else {
                                Log.d(Logcat, "getThemeChangedAidl onResponse null");
                            }
                        }
                    });
                }
            };
        }
        return themeResponseAidlInterface;
    }


    /**
     * 登录页面
     */
    public Boolean launchLoginPage(final LoginCallback loginCallback) {
        // Returns false only when the local path is chosen and no local provider is set. Otherwise
        // it returns true, even when the login itself fails later through the callback.
        Log.e("cc_flutter", "enter in providerManager:launchLoginPage:useLocal:" + useLocal);

        // The local provider is used when no stub is present or local mode is set; otherwise the
        // remote stub is called.
        if (mStub == null || useLocal) {
            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }
            if (localProvider == null) {
                Log.d(Logcat, "launchLoginPage mStub == null no local can use");
                loginCallback.onLoginFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");
                return false;
            }
            localLaunchLoginPage(loginCallback);
            return true;
        } else {
            try {
                // The reply is handled on the handler thread. A non-empty string that parses goes
                // to onLoginFinished; a parse exception goes to onLoginFailed with the exception's
                // hash code as the code; an empty or null reply gives TOKEN_EMPTY.
                mStub.launchLoginPage(new ResponseAidlInterface.Stub() {
                    @Override
                    public void onResponse(final String s) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(s)) {
                                    try {
                                        TokenData tokenData = gson.fromJson(s, TokenData.class);
                                        loginCallback.onLoginFinished(tokenData);
                                        Log.d(Logcat, "launchLoginPage onResponse " + s);
                                    } catch (Exception e) {
                                        loginCallback.onLoginFailed(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
                                    }
                                } else {
                                    Log.d(Logcat, "launchLoginPage isNullOrEmpty" + s);
                                    loginCallback.onLoginFailed("TOKEN_EMPTY", "TOKEN_EMPTY", "TOKEN_EMPTY");
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException ex) {
                Log.e("cc_flutter", "launchLoginPage:aidl,error use local:" + ex.toString());
                // A remote failure here falls back to local login; with no local provider set the
                // caller is told of failure.
                localLaunchLoginPage(loginCallback);

            }
        }

        // Reached after the remote call is sent, or after the local fallback runs, which reports
        // its own failure when there is no provider.
        return true;
    }

    /**
     * 刷新 token
     */
    public void refreshToken(final TokenCallback tokenCallback) {
        // Uses the same routing rule as the other requests, written with the condition reversed:
        // the remote branch comes first here.
        Log.e("cc_flutter", "enter in providerManager:refreshToken:useLocal:" + useLocal);

        if (mStub != null && !useLocal) {
            try {
                // Replies are handled the same way as login replies: parsed TokenData goes to
                // onReceivedTokenSuccess, while parse errors and empty replies go to
                // onReceivedTokenFailed.
                mStub.refreshToken(new ResponseAidlInterface.Stub() {

                    @Override
                    public void onResponse(final String s) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(s)) {
                                    try {
                                        TokenData tokenData = gson.fromJson(s, TokenData.class);
                                        tokenCallback.onReceivedTokenSuccess(tokenData);
                                        Log.d(Logcat, "refreshToken onResponse " + s);
                                    } catch (Exception e) {
                                        tokenCallback.onReceivedTokenFailed(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
                                    }
                                } else {
                                    Log.d(Logcat, "refreshToken isNullOrEmpty" + s);
                                    tokenCallback.onReceivedTokenFailed("TOKEN_EMPTY", "TOKEN_EMPTY", "TOKEN_EMPTY");
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException ex) {
                Log.e("cc_flutter", "refreshToken:aidl,error use local:" + ex.toString());
                // As with login, a remote failure falls back to the local refresh, which reports
                // failure when no local provider is set.
                localRefreshToken(tokenCallback);
            }
        } else {
            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }
            // The provider is checked here so that the disconnected failure is reported directly;
            // localRefreshToken would report the same thing.
            if (localProvider == null) {
                Log.d(Logcat, "refreshToken mStub == null no local can use");
                tokenCallback.onReceivedTokenFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");
                return;
            }
            localRefreshToken(tokenCallback);

        }
    }


    /**
     * 获取 token
     */
    public void getToken(final TokenCallback tokenCallback) {
        // Synchronous: the callback runs on the calling thread before this method returns, both
        // for remote and for local results.
        Log.e("cc_flutter", "enter in providerManager:getToken:useLocal:" + useLocal);

        String token = null;
        if (mStub == null || useLocal) {

            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }
            Log.e("cc_flutter", "getToken use local:");
            token = localGetToken();
        } else {

            try {
                token = mStub.getToken();

                // Only null falls back to the local provider; an empty string from the service
                // skips the fallback and ends in the disconnected failure below.
                if (token == null) {
                    Log.e("cc_flutter", "mStub.getToken() is null so use local:");
                    token = localGetToken();
                }

            } catch (RemoteException ex) {
                Log.e("cc_flutter", "getToken:aidl,error use local:" + ex.toString());
                // Unlike the other fallbacks, this path reports the RemoteException itself to the
                // caller when no local provider exists.
                if (localProvider == null) {
                    Log.e("cc_flutter", "getToken:aidl,error no local can use");
                    tokenCallback.onReceivedTokenFailed(String.valueOf(ex.hashCode()), ex.getMessage(), ex.toString());
                    return;
                } else {
                    token = localProvider.getToken();
                }
            }

        }

        // Any null or empty token gives ERROR_SERVICE_DISCONNECTED, including a local provider
        // that returns "". A string Gson cannot parse goes to onReceivedTokenFailed with the
        // exception's hash code as the code.
        if (!TextUtils.isEmpty(token)) {
            try {


                TokenData tokenData = gson.fromJson(token, TokenData.class);
                Log.d(Logcat, "getToken==》" + token);
                tokenCallback.onReceivedTokenSuccess(tokenData);
            } catch (Exception e) {
                tokenCallback.onReceivedTokenFailed(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        } else {
            Log.e("cc_flutter", "getToken:null;");
            tokenCallback.onReceivedTokenFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");
        }
    }

    /**
     * 获取主题数据
     */
    public String getThemeConfig() {
        // Returns the SDK's theme configuration for the theme name that was resolved. It returns
        // null when the name is empty or does not match any QingPayThemeEnum constant.
        Log.e("cc_flutter", "enter in providerManager:getThemeConfig:useLocal:" + useLocal);

        String theme = null;
        if (mStub == null || useLocal) {

            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }
            Log.e("cc_flutter", "getThemeConfig use local:");

            theme = localGetThemeConfig();
        } else {

            try {
                theme = mStub.getThemeConfig();
                Log.e("cc_flutter", "mStub.getThemeConfig() is null so use local:");
                // A null remote theme falls back to the local provider; an empty string does not,
                // and the method returns null.
                if (theme == null) {
                    theme = localGetThemeConfig();
                }
            } catch (RemoteException ex) {
                Log.e("cc_flutter", "getThemeConfig:aidl,error use local:" + ex.toString());
                theme = localGetThemeConfig();
            }
        }

        if (!TextUtils.isEmpty(theme)) {
            try {
                Log.d(Logcat, "getThemeConfig return" + theme);
                // For example, a resolved name that is not a constant makes valueOf throw; the
                // exception is logged and the method falls through to return null.
                return LanvevikQingPaySDK.getThemeConfig(QingPayThemeEnum.valueOf(theme));
            } catch (Exception e) {
                Log.e(Logcat, e.getMessage(), e);
            }

        } else {
            Log.d(Logcat, "getThemeConfig == null");

        }

        return null;
    }

    /**
     * 获取项目配置数据
     */
    public BaseConfig getProjectConfig() {
        // Returns the project configuration parsed into a BaseConfig. It returns null when the
        // string is null or empty, or when Gson fails to parse it.
        Log.e("cc_flutter", "enter in providerManager:getProjectConfig:useLocal:" + useLocal);

        String config = null;
        if (mStub == null || useLocal) {
            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }

            Log.e("cc_flutter", "getProjectConfig mStub use local:");

            config = localGetProjectConfig();
        } else {
            try {
                config = mStub.getProjectConfig();

                // As with the other getters, only a null remote result falls back to the local
                // provider.
                if (config == null) {
                    Log.e("cc_flutter", "mStub.getProjectConfig() is null so use local:");
                    config = localGetProjectConfig();
                }
            } catch (RemoteException ex) {
                Log.e("cc_flutter", "getProjectConfig:aidl,error use local:" + ex.toString());
                config = localGetProjectConfig();
            }
        }

        if (!TextUtils.isEmpty(config)) {
            try {
                Log.d(Logcat, "getProjectConfig return" + config);
                return gson.fromJson(config, BaseConfig.class);
            } catch (Exception ex) {
                Log.e(Logcat, ex.getMessage(), ex);
                return null;
            }
        } else {
            Log.d(Logcat, "getProjectConfig == null");
            return null;
        }
    }

    /**
     * 获取用户数据
     */
    public void getUserInfoData(final UserInfoCallback userInfoCallback) {
        // Delivers its result through the callback, on the calling thread, before the method
        // returns.
        Log.e("cc_flutter", "enter in providerManager:getUserInfoData:useLocal:" + useLocal);

        String userinfo = null;
        if (mStub == null || useLocal) {
            if (mStub == null) {
                Log.e("cc_flutter", "mStub == null");
            }

            Log.e("cc_flutter", "getUserInfoData use local:");

            userinfo = localGetUserInfo();
        } else {
            try {
                userinfo = mStub.getUserInfo();
                if (userinfo == null) {
                    Log.e("cc_flutter", "mStub.getUserInfo() is null so use local:");

                    userinfo = localGetUserInfo();
                }

            } catch (RemoteException ex) {
                Log.e("cc_flutter", "getUserInfoData:aidl,error use local");
                userinfo = localGetUserInfo();
            }
        }

        // A string that Gson cannot parse as AdapterUserInfo goes to onFailed. Otherwise onSuccess
        // receives the raw JSON string, not the parsed object.
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                Log.d(Logcat, "getUserInfo==》" + userinfo);
                AdapterUserInfo userInfo = gson.fromJson(userinfo, AdapterUserInfo.class);
                userInfoCallback.onSuccess(userinfo);
            } catch (Exception e) {
                userInfoCallback.onFailed(String.valueOf(e.hashCode()), e.getMessage(), e.toString());
            }
        } else {
            Log.d(Logcat, "getUserInfo == null");
            // Null or empty user info, from either source, is reported as a disconnected service.
            userInfoCallback.onFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");

        }
    }


    /**
     * 本地（LOCAL）方式注册监听主题变化
     */
    private void registerLocalOnThemeChangeNotify() {
        // Without a local provider nothing is registered, so in local mode no theme changes will
        // be delivered.
        Log.e("cc_flutter", "enter registerLocalOnThemeChangeNotify");
        if (localProvider != null) {
            localProvider.registerOnThemeChangeNotify();
        }
        if (localProvider == null) {
            Log.d(Logcat, "registerLocalOnThemeChangeNotify localProvider == null");
        }
    }

    /**
     * 本地（LOCAL）方式注册Token发生变化的监听
     */
    private void registerLocalOnTokenChangeNotify() {
        // Without a local provider nothing is registered, so in local mode no token changes will
        // be delivered.
        Log.e("cc_flutter", "enter registerLocalOnTokenChangeNotify");
        if (localProvider != null) {
            localProvider.registerOnTokenChangeNotify();
        }
        if (localProvider == null) {
            Log.d(Logcat, "registerLocalOnTokenChangeNotify localProvider == null");
        }
    }

    /**
     * 本地（LOCAL）方式启动登录页面
     */
    private void localLaunchLoginPage(final LoginCallback loginCallback) {
        // When no provider is set, the callback is still told of the failure, so every path
        // through launchLoginPage answers the caller.
        Log.e("cc_flutter", "enter localLaunchLoginPage");
        if (localProvider != null) {
            localProvider.launchLoginPage(loginCallback);
        }
        if (localProvider == null) {
            Log.d(Logcat, "localLaunchLoginPage localProvider == null");
            loginCallback.onLoginFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");
        }
    }

    /**
     * 本地token刷新（LOCAL）
     */
    private void localRefreshToken(final TokenCallback tokenCallback  ) {
        // Follows the same rule as localLaunchLoginPage: with no provider set, the caller still
        // gets a disconnected failure.
        Log.e("cc_flutter", "enter localRefreshToken");
        if (localProvider != null) {
            localProvider.refreshToken(tokenCallback);
        }
        if (localProvider == null) {
            Log.d(Logcat, "localRefreshToken localProvider == null");
            tokenCallback.onReceivedTokenFailed("ERROR_SERVICE_DISCONNECTED", "ERROR:SERVICE DISCONNECTED", "ERROR:SERVICE DISCONNECTED");
        }
    }

    /**
     * 本地token获取（LOCAL）
     */
    private String localGetToken() {
        // Returns null when no provider is set; getToken treats null the same as an empty token.
        Log.e("cc_flutter", "enter localGetToken");

        if (localProvider != null) {
            return localProvider.getToken();
        }
        if (localProvider == null) {
            Log.d(Logcat, "localGetToken localProvider == null");
        }
        return null;
    }

    /**
     * 本地主题获取（LOCAL）
     */
    private String localGetThemeConfig() {
        // Returns null when no provider is set, which makes getThemeConfig return null.
        Log.e("cc_flutter", "enter localGetThemeConfig");

        if (localProvider != null) {
            return localProvider.getThemeConfig();
        }
        if (localProvider == null) {
            Log.d(Logcat, "localGetThemeConfig localProvider == null");
        }
        return null;
    }

    /**
     * 本地获取项目参数（LOCAL）
     */
    private String localGetProjectConfig() {
        // Returns null when no provider is set, which makes getProjectConfig return null.
        Log.e("cc_flutter", "enter localGetProjectConfig");

        if (localProvider != null) {
            return localProvider.getProjectConfig();
        }
        if (localProvider == null) {
            Log.d(Logcat, "localGetProjectConfig localProvider == null");
        }
        return null;
    }

    /**
     * 本地获取用户信息（LOCAL）
     */
    private String localGetUserInfo() {
        // Returns null when no provider is set, which leads getUserInfoData to report a
        // disconnected failure.
        Log.e("cc_flutter", "enter localGetUserInfo");
        if (localProvider != null) {
            return localProvider.getUserInfo();
        }
        if (localProvider == null) {
            Log.d(Logcat, "localGetUserInfo localProvider == null");
        }
        return null;
    }



}
