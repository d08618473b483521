/*
 * Exposes the HTSSOManager one-click login SDK to Dart over the "baidu_pnvs_plugin" method
 * channel. onAttachedToEngine must run first: it stores the application context used by every SDK
 * call and creates a main-looper Handler. Dart is expected to call setApiKey, which initializes
 * the SDK, before preLogin or openLoginPage. Those two answer asynchronously: the SDK listener may
 * fire off the UI thread, so each reply is posted through the handler, because a
 * MethodChannel.Result must be answered on the platform thread. The remaining methods answer at
 * once with null.
 */
package com.lanvevik.plugin.baidu_pnvs_plugin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.haotian.sso.HTSSOManager;
import com.baidu.haotian.sso.model.SSOAuthThemeConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class BaiduPnvsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String TAG = "BaiduPnvsPlugin";
    private static final int LOGIN_SUCCESS = 1;
    private static final int PRE_LOGIN_RESULT = 2;
    private static final int LOGIN_FAIL = 3;
    private Context context;
    private MethodChannel channel;
    /**
     * Bound to the main looper, so posted replies run on the UI thread.
     */
    Handler handler;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "baidu_pnvs_plugin");
        channel.setMethodCallHandler(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "setApiKey":
                // Expects a map with "appKey" and "secKey" string entries; a missing key passes
                // null through to init.
                Map arguments = (Map) call.arguments;
                initProject((String) arguments.get("appKey"), (String) arguments.get("secKey"));
                result.success(null);
                break;
            case "setUserAuthPrivacyState":
                // The argument must be a non-null boolean, since unboxing a null would throw.
                boolean state = (boolean) call.arguments;
                setUserAuthPrivacyState(state);
                result.success(null);
                break;
            case "preLogin":
                // The timeout in milliseconds is unboxed and widened to long, and a null argument
                // would throw. result is not answered here but later, from the SDK listener.
                Integer time = (Integer) call.arguments;
                preLogin(result, time);
                break;
            case "openLoginPage":
                // Reuses the variable declared in the preLogin case, which shares the switch's
                // scope.
                time = (Integer) call.arguments;
                openLoginPage(result, time);
                break;
            case "closePage":
                closePage();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Stops Dart calls from reaching this instance; the stored context and handler are left as
        // they are.
        channel.setMethodCallHandler(null);
    }


    private void initProject(String appKey, String secKey) {
        Log.d(TAG, "initProject: appKey = " + appKey);
        Log.d(TAG, "initProject: context = " + context);
        HTSSOManager.init(context, appKey, secKey);
    }

    /**
     * 免密登录SDK隐私合规授权设置
     *
     * @param grantResult 用户是否授权。true表示已经授权，false表示未授权
     */
    private void setUserAuthPrivacyState(boolean grantResult) {
        HTSSOManager.setUserAuthPrivacyState(context, grantResult);
    }

    /**
     * 发起一键登录的预获取
     *
     * @param timeOut 接口超时时间，单位毫秒
     */
    private void preLogin(long timeOut, int operator, HTSSOManager.IHTSSOLoginListener loginListener) {
        HTSSOManager.preLogin(context, timeOut, operator, loginListener);
    }

    private void preLogin(long timeOut, HTSSOManager.IHTSSOLoginListener loginListener) {
        HTSSOManager.preLogin(context, timeOut, loginListener);
    }

    /**
     * 发起一键登录
     *
     * @param timeOut 接口超时时间，单位毫秒
     * @param loginListener 登录回调，非UI线程。
     */
    private void openLoginPage(long timeOut, HTSSOManager.IHTSSOLoginListener loginListener) {
        HTSSOManager.openLoginPage(context, timeOut, loginListener);
    }

    /**
     * 关闭授权页
     */
    private void closePage() {
        HTSSOManager.closePage();
    }

    /**
     * 获取当前移动网络运营商名字
     */
    private String getCurrentOperatorName() {
        return HTSSOManager.getCurrentOperatorName(context);
    }

    /**
     * 设置授权页面主题配置
     *
     * @param ssoAuthThemeConfig 授权页面主题配置对象
     */
    private void setAuthThemeConfig(SSOAuthThemeConfig ssoAuthThemeConfig) {
        // The config passed in is applied first, and then a second config built here, with the
        // button text and black text color, is applied as well.
        HTSSOManager.setAuthThemeConfig(context, ssoAuthThemeConfig);

        HTSSOManager.setAuthThemeConfig(context.getApplicationContext(),
                // 设置一键登录按钮的文本内容 setLogBtnText
                new SSOAuthThemeConfig.Builder(context.getApplicationContext(), 1)
                        .setLogBtnText("一键登录")
                        .setLogBtnTextColor(Color.BLACK)
                        .build());
    }


    private void preLogin(MethodChannel.Result result, long time) {
        Log.d(TAG, "preLogin called: timeOut = " + time);
        // Calls the two-argument preLogin overload, which lets the SDK pick the operator itself.
        preLogin(time, new HTSSOManager.IHTSSOLoginListener() {
            @Override
            public void onFinish(String preLoginResult) {
                Log.d(TAG, "preLogin: " + preLoginResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the SDK's pre-login string through unchanged; this path has no
                        // error branch.
                        result.success(preLoginResult);
                    }
                });
            }
        });
    }

    private void openLoginPage(MethodChannel.Result result, long time) {
        // Each onFinish answers result exactly once: success with the token, or the LOGIN_FAILED
        // error.
        openLoginPage(time, new HTSSOManager.IHTSSOLoginListener() {
            @Override
            public void onFinish(String token) {
                Log.d(TAG, "openLoginPage: onFinish token = " + token);
                // An empty token is answered as an error.
                if (!TextUtils.isEmpty(token)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(token);
                        }
                    });
                } else {
                    Log.d(TAG, "获取token失败");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error carries no details object, only the code and a fixed
                            // message.
                            result.error("LOGIN_FAILED", "获取token失败", null);
                        }
                    });
                }
            }
        });
    }
}
