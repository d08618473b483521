/*
 * Static entry point that connects a host application to the Flutter adapter layer and opens
 * Flutter payment screens. The onCreate overloads start FlutterAdapterManager, and some also start
 * LanvevikProviderManager; onDestroy tears both down. Each launch method builds an Intent with the
 * shared route action and a "param" extra holding the request as JSON. It then delivers that
 * intent in one of three ways: starting an activity, passing it to the presentation adapter, or
 * constructing an embedded Qing2FlutterView. getThemeConfig serves per-model theme JSON strings
 * from a static table built once at class load.
 */
package com.lanvevik.qingpay.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.NativeRouteRequest;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.config.DeviceDisplayType;
import com.lanvevik.plugin.adapter.config.DeviceOrientation;
import com.lanvevik.plugin.adapter.config.FlutterViewType;
import com.lanvevik.plugin.adapter.data.BaseConfig;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

import io.flutter.embedding.android.Qing2FlutterView;

import java.util.HashMap;
import java.util.Map;

/*
For Flutter Qing2 Application
 */
public class LanvevikQingPaySDK {

    /**
     * Theme JSON handed to the Flutter payment page, one entry per QingPayThemeEnum value. The map
     * is static and filled once in an instance initializer. An enum value with no entry falls back
     * to LANVEVIK_NORMAL in getThemeConfig.
     */
    private static Map<QingPayThemeEnum, String> sThemeMap = new HashMap<QingPayThemeEnum, String>() {{
        // The only single-line entry, with an empty config object; it is also the fallback
        // getThemeConfig returns. Every QingPayThemeEnum constant has its own put here, sixteen in
        // all, so the fallback is reached only through a null argument.
        put(QingPayThemeEnum.LANVEVIK_NORMAL, "{\"payment\": {\"theme\": {\"themeType\": \"normal\",\"assets\": \"assets\"},\"config\": {}}}");
        // C53_ROSE_GOLD is the only theme that sets isShowPayPrompt to true; every other entry
        // sets it false. It shares gold_loading.png with C40_ROSE_GOLD.
        put(QingPayThemeEnum.C53_ROSE_GOLD, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"rose_gold\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"loadingImg\": \"gold_loading.png\",\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": true,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // Same shape as C53_ROSE_GOLD, but with olympic_loading.png and the prompt turned off.
        put(QingPayThemeEnum.C53_WINTER_OLYMPICS, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"winter_olympics\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"loadingImg\": \"olympic_loading.png\",\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // The C40 themes add confirmBackgroundColor to config, which the C53 themes leave out;
        // this one pairs it with gold_loading.png.
        put(QingPayThemeEnum.C40_ROSE_GOLD, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"c40_rose_gold\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"loadingImg\": \"gold_loading.png\",\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"confirmBackgroundColor\": \"0XFF0D0E0F\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // Unlike every other entry, this one sets confirmBackgroundColor twice with different
        // values, once in config and once inside payPrompt; each key sits in its own JSON object,
        // so both survive parsing.
        put(QingPayThemeEnum.C40_WINTER_OLYMPICS, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"c40_winter_olympics\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"loadingImg\": \"olympic_loading.png\",\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"confirmBackgroundColor\": \"0XFF0B2039\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"confirmBackgroundColor\": \"0X000B2039\",\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // Keeps the confirmBackgroundColor value of C40_WINTER_OLYMPICS but uses iconLoading.png
        // and has no backgroundImg.
        put(QingPayThemeEnum.C40_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"c40\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"confirmBackgroundColor\": \"0XFF0B2039\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // Sets only backgroundColor, loadingImg and payPrompt, with no backgroundImg or
        // confirmBackgroundColor.
        put(QingPayThemeEnum.C35_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"c35\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // X37_GOLD, X37_BLUE, MQB_NORMAL, IOT_NORMAL and AUDI_NORMAL share one config
        // (backgroundColor, backgroundImg, no loadingImg) and differ only in themeType, so the
        // receiver can tell them apart by that field alone.
        put(QingPayThemeEnum.X37_GOLD, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"x37_gold\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        put(QingPayThemeEnum.X37_BLUE, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"x37_blue\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // H97_NORMAL and C62_NORMAL carry identical config values and differ only in themeType;
        // both set backgroundColor to 0Xff000000 rather than the 0x00000000 that most entries use.
        put(QingPayThemeEnum.H97_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"h97_normal\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0Xff000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // backgroundColor here holds two values joined by a semicolon, and no other entry does
        // this; the receiver gets that combined string unchanged.
        put(QingPayThemeEnum.H97_LIGHT, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"h97_light\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0XffE1F0FF;0Xff9DA8C8\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        // Same config keys as H97_NORMAL, but with the 0x00000000 backgroundColor.
        put(QingPayThemeEnum.H97_LIFT, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"h97_lift\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        put(QingPayThemeEnum.MQB_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"mqb\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        put(QingPayThemeEnum.IOT_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"iot\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        put(QingPayThemeEnum.AUDI_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"audi_normal\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0x00000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
        put(QingPayThemeEnum.C62_NORMAL, "{\n" +
                "\t\"payment\": {\n" +
                "\t\t\"theme\": {\n" +
                "\t\t\t\"themeType\": \"c62_normal\",\n" +
                "\t\t\t\"assets\": \"assets\"\n" +
                "\t\t},\n" +
                "\t\t\"config\": {\n" +
                "\t\t\t\"backgroundColor\": \"0Xff000000\",\n" +
                "\t\t\t\"backgroundImg\": \"backgroundImg.png\",\n" +
                "\t\t\t\"loadingImg\": \"iconLoading.png\",\n" +
                "\t\t\t\"payPrompt\": {\n" +
                "\t\t\t\t\"isShowPayPrompt\": false,\n" +
                "\t\t\t\t\"payPromptStr\": \"请选择支付方式\",\n" +
                "\t\t\t\t\"payPromptImg\": \"\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");
    }};

    /**
     * Forwards buildEnv unchanged to FlutterAdapterManager and never touches
     * LanvevikProviderManager, so the provider manager is not initialized on this path.
     */
    public static void onCreate(Application application, AbstractFlutterHostAdapter hostAdapter, int buildEnv) {
        FlutterAdapterManager.getInstance().onCreate(application,hostAdapter,buildEnv);
    }

    /**
     * The null literal cannot bind to the int parameter, so Java resolves this call to the
     * LocalProvider overload. The build environment therefore becomes BuildEnv.PRO, and the
     * provider manager is initialized with a null local provider.
     */
    public static void onCreate(Application application, AbstractFlutterHostAdapter hostAdapter) {
        onCreate(application,hostAdapter,null);
    }

    /**
     * Always passes the PRO ordinal, with no way for the caller to choose another environment, and
     * then initializes the provider manager.
     */
    public static void onCreate(Application application, AbstractFlutterHostAdapter hostAdapter, LocalProvider localProvider) {
        FlutterAdapterManager.getInstance().onCreate(application,hostAdapter, BuildEnv.PRO.ordinal());
        // The callback body is empty, so when the connection callback fires, this class does no
        // work in response.
        LanvevikProviderManager.getInstance().init(application, new AidlConnectionCallBack() {
            @Override
            public void connectionCallBack() {

            }
        },localProvider);
    }

    /**
     * Runs both teardowns regardless of which onCreate overload ran: the Flutter manager first,
     * then the provider manager.
     */
    public static void onDestroy(Application application) {
        FlutterAdapterManager.getInstance().onDestroy(application);
        LanvevikProviderManager.getInstance().onDestroy(application);
    }

    /**
     * A null request is replaced by an empty one, so the "param" extra is always present. With
     * isTranslateAni the intent targets Qing2TranslateActivity by explicit class name. Without it,
     * the intent is resolved by action within this package only.
     */
    public static void launchActivity(Context context, NativeRouteRequest request, boolean isTranslateAni) {
        if (request == null) {
            request = new NativeRouteRequest();
        }
        // Shared route action used by every intent builder in this class; the two Qing2 activities
        // set this same action on their incoming intent before calling the base onCreate.
        Intent intent = new Intent("com.lanvevik.qingcloud.flutter.route");
        if (isTranslateAni) {
            intent.setClassName(context.getPackageName(), "com.lanvevik.qingpay.adapter.Qing2TranslateActivity");
        } else {
            // Limiting the intent to this package keeps the implicit action from resolving to a
            // matching activity in another app.
            intent.setPackage(context.getPackageName());
        }
        // The request travels as a JSON string under "param"; launchObuWalletHomeActivity,
        // launchPresentation and inflateFlutterView use the same key.
        intent.putExtra("param", request.toJson());
        // Needed because context may be an Application or another non-activity context, and
        // startActivity from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure, such as no activity matching the intent, is only printed; the caller gets
        // no result or exception and cannot tell that the launch did not happen.
        try {
            context.startActivity(intent);
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Always targets Qing2ObuWalletHomeActivity by explicit class name. Otherwise it builds the
     * same intent as launchActivity, including the null-request replacement and the swallowed
     * start failure.
     */
    public static void launchObuWalletHomeActivity(Context context, NativeRouteRequest request) {
        if (request == null) {
            request = new NativeRouteRequest();
        }
        Intent intent = new Intent("com.lanvevik.qingcloud.flutter.route");
        intent.setClassName(context.getPackageName(), "com.lanvevik.qingpay.adapter.Qing2ObuWalletHomeActivity");
        intent.putExtra("param", request.toJson());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Takes no Context and starts nothing itself: it builds an intent with no component or package
     * and hands it to the presentation adapter held by FlutterAdapterManager.
     */
    public static void launchPresentation(NativeRouteRequest request, DeviceOrientation deviceOrientation) {
        if (request == null) {
            request = new NativeRouteRequest();
        }
        Intent intent = new Intent("com.lanvevik.qingcloud.flutter.route");
        intent.putExtra("param", request.toJson());
        // Unlike the activity paths, this adds a "config" extra: BaseConfig JSON that marks a
        // presentation display, carries the caller's orientation and requests a full-screen
        // Flutter view.
        intent.putExtra("config", new BaseConfig().setDisplayType(DeviceDisplayType.PRESENTATION)
                .setDeviceOrientation(deviceOrientation)
                .setFlutterViewType(FlutterViewType.FULL_SCREEN).toJson());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no presentation adapter is registered, the request is dropped with no log or error.
        if(FlutterAdapterManager.getInstance().getPresentationAdapter() != null) {
            FlutterAdapterManager.getInstance().getPresentationAdapter().launchPresentation(intent);
        }
    }

    /***
     *  不同车型主题接口
     */
    public static String getThemeConfig(QingPayThemeEnum themeEnum){
        // isEmpty covers both a missing key and a null argument, because HashMap allows null keys
        // and returns null. Either case yields the LANVEVIK_NORMAL theme.
        String theme = sThemeMap.get(themeEnum);
        if (TextUtils.isEmpty(theme)){
            theme = sThemeMap.get(QingPayThemeEnum.LANVEVIK_NORMAL);
        }
        // For example, getThemeConfig(QingPayThemeEnum.X37_BLUE) returns the x37_blue JSON, and
        // getThemeConfig(null) returns the single-line LANVEVIK_NORMAL string. The result stays
        // non-null as long as the LANVEVIK_NORMAL entry remains in the map.
        return theme;
    }

    /**
     * Builds an embeddable Flutter view for the given activity instead of opening a new screen.
     * The intent is never passed to startActivity; it only carries the route action and the extras
     * into the Qing2FlutterView constructor.
     */
    public static Qing2FlutterView inflateFlutterView(NativeRouteRequest request, Activity activity) {
        if (request == null) {
            request = new NativeRouteRequest();
        }
        // Logs the full request JSON at error level on every call.
        Log.e("cc_flutter", "inflateFlutterView:NativeRouteRequest:" + request.toJson());
        BaseConfig baseConfig = new BaseConfig();
        baseConfig.setDisplayType(DeviceDisplayType.FLUTTER_VIEW);
        Intent intent = new Intent("com.lanvevik.qingcloud.flutter.route");
        // This config is serialized with Gson directly, while launchPresentation uses
        // BaseConfig.toJson. Only the display type FLUTTER_VIEW is set, so orientation and view
        // type keep whatever values BaseConfig starts with.
        intent.putExtra("config", new Gson().toJson(baseConfig));
        intent.putExtra("param", request.toJson());
        return new Qing2FlutterView(intent, activity);
    }
}
