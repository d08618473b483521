/*
 * Builds the JSON route parameter a Flutter page starts with. createFlutterInfo takes a caller's
 * param string, fills in any missing display, view, orientation and design-size keys from its
 * arguments, and stores the result as routeParam. assembleRoute does the same from an intent's
 * config, param and theme extras and returns the JSON string. It takes its defaults from the
 * project config adapter and theme adapter registered with FlutterAdapterManager.
 * BaseFlutterActivity uses assembleRoute's result as the initial route when it routes a new
 * intent.
 */
package com.lanvevik.plugin.adapter.bean;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.config.DeviceDisplayType;
import com.lanvevik.plugin.adapter.config.DeviceOrientation;
import com.lanvevik.plugin.adapter.config.FlutterViewType;
import com.lanvevik.plugin.adapter.data.BaseConfig;

@Keep
public class FlutterInfo {
    /**
     * Shared Gson instance, used only to read the config extra into a BaseConfig.
     */
    private static Gson gson = new Gson();
    /*
     * 进入Flutter的路由参数
     */
    private String routeParam = "";

    @Override
    @NonNull
    public String toString() {
        return "FlutterInfo{" +
                "routeParam='" + routeParam + '\'' +
                '}';
    }

    public String getRouteParam() {
        return routeParam;
    }

    public void setRouteParam(String routeParam) {
        this.routeParam = routeParam;
    }


    /**
     * 生成 FlutterInfo.routeParam 通过业务端配置
     *
     * @param intent            携带"param"参数的Intent
     * @param displayType       显示类型
     * @param orientation       方向信息
     * @param flutterViewType   flutter显示类型信息
     * @param vDesignWidth      默认竖屏设计宽度
     * @param vDesignHeight     默认竖屏设计高度
     * @param hDefaultDesignW   默认横屏设计宽度
     * @param hDefaultDesignH   默认横屏设计高度
     */
    public static FlutterInfo createFlutterInfo(Intent intent, DeviceDisplayType displayType,
                                                DeviceOrientation orientation,
                                                FlutterViewType flutterViewType,
                                                int vDesignWidth, int vDesignHeight, int hDefaultDesignW, int hDefaultDesignH) {
        // A null intent passes a null param, which takes the default-route branch of the String
        // overload.
        return createFlutterInfo(intent == null ? null : intent.getStringExtra("param"),
                displayType, orientation, flutterViewType, vDesignWidth, vDesignHeight, hDefaultDesignW, hDefaultDesignH);
    }


    /**
     * 生成 FlutterInfo.routeParam 通过业务端配置
     *
     * @param param             额外参数
     * @param displayType       显示类型
     * @param orientation       方向信息
     * @param flutterViewType   flutter显示类型信息
     * @param vDesignWidth      默认竖屏设计宽度
     * @param vDesignHeight     默认竖屏设计高度
     * @param hDefaultDesignW   默认横屏设计宽度
     * @param hDefaultDesignH   默认横屏设计高度
     */
    public static FlutterInfo createFlutterInfo(String param, DeviceDisplayType displayType,
                                                DeviceOrientation orientation,
                                                FlutterViewType flutterViewType,
                                                int vDesignWidth, int vDesignHeight, int hDefaultDesignW, int hDefaultDesignH) {
        FlutterInfo flutterInfo = new FlutterInfo();
        // Without a param, a fresh object is built with routeName "/" and the three enum names,
        // and no design sizes are added. If any enum argument is null, name() throws, the catch
        // ignores it, and routeParam stays empty.
        if (TextUtils.isEmpty(param)) {
            try {
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("routeName", "/");
                paramObject.addProperty("displayType", displayType.name());
                paramObject.addProperty("viewType", flutterViewType.name());
                paramObject.addProperty("displayOrientation", orientation.name());

                flutterInfo.setRouteParam(paramObject.toString());
            } catch (Exception e) {
            }
            Log.e("cc_flutter", "param : " + flutterInfo.getRouteParam());
            return flutterInfo;
        }
        Log.e("cc_flutter", "param : " + param);
        try {
            // Text that does not parse to a JSON object throws here, and the catch below then
            // stores param unchanged.
            JsonObject paramObject = new JsonParser().parse(param).getAsJsonObject();

            // Keys already in param win, and only absent ones are filled; routeName is never added
            // in this branch. Design sizes are added only when positive, so 0 means omit. Example:
            // {"routeName":"/a"} with vDesignWidth 750 and the other sizes 0 gains displayType,
            // viewType, displayOrientation and vDesignWith 750, and no other size key.
            if (!paramObject.has("displayType"))
                paramObject.addProperty("displayType", displayType.name());
            if (!paramObject.has("viewType"))
                paramObject.addProperty("viewType", flutterViewType.name());
            if (!paramObject.has("displayOrientation"))
                paramObject.addProperty("displayOrientation", orientation.name());
            if (!paramObject.has("vDesignWith") && vDesignWidth > 0)
                paramObject.addProperty("vDesignWith", vDesignWidth);
            if (!paramObject.has("vDesignHeight") && vDesignHeight > 0)
                paramObject.addProperty("vDesignHeight", vDesignHeight);
            if (!paramObject.has("hDesignWidth") && hDefaultDesignW > 0)
                paramObject.addProperty("hDesignWidth", hDefaultDesignW);
            if (!paramObject.has("hDesignHeight") && hDefaultDesignH > 0)
                paramObject.addProperty("hDesignHeight", hDefaultDesignH);

            flutterInfo.setRouteParam(paramObject.toString());
        } catch (Exception e) {
            Log.e("cc_flutter", "paramObject...wrong:" + e.toString());

            flutterInfo.setRouteParam(param);
        }
        Log.e("cc_flutter", "param : " + flutterInfo.getRouteParam());

        return flutterInfo;
    }

    // 从Intent生成完整的路由参数
    public static String assembleRoute(Intent intent) {
        // A null intent gives null. Otherwise the result is the assembled JSON, or the raw param
        // extra if assembly throws inside the try.
        if (intent == null) return null;

        String configJson = intent.getStringExtra("config");
        String paramJson = intent.getStringExtra("param");
        String themeJson = intent.getStringExtra("theme");

        // The theme adapter supplies the theme only when the extra is empty.
        if (TextUtils.isEmpty(themeJson) && FlutterAdapterManager.getInstance().getThemeAdapter() != null) {
            themeJson = FlutterAdapterManager.getInstance().getThemeAdapter().getThemeConfig();
        }

        // A missing config extra gives null. A malformed one throws out of this method, since this
        // parse sits outside the try blocks.
        BaseConfig config = gson.fromJson(configJson, BaseConfig.class);

        // 获取基础配置
        final BaseConfig baseConfig;
        if (FlutterAdapterManager.getInstance().getProjectConfigAdapter() != null) {
            baseConfig = FlutterAdapterManager.getInstance().getProjectConfigAdapter().getBaseConfigData();
        } else {
            baseConfig = null;
        }
        BaseConfig realBaseConfig;
        // The FULL_SCREEN, PORTRAIT_UP and APP defaults apply only when no project config adapter
        // is registered or it returns null.
        if (baseConfig == null) {
            realBaseConfig = new BaseConfig()
                    .setFlutterViewType(FlutterViewType.FULL_SCREEN)
                    .setDeviceOrientation(DeviceOrientation.PORTRAIT_UP)
                    .setDisplayType(DeviceDisplayType.APP);
        } else {
            realBaseConfig = baseConfig;
        }

        // The intent's config replaces orientation, display type and view type on the chosen base
        // config object.
        if (config != null) {
            realBaseConfig.setDeviceOrientation(config.getDeviceOrientation());
            realBaseConfig.setDisplayType(config.getDisplayType());
            realBaseConfig.setFlutterViewType(config.getFlutterViewType());
        }

        // 主题解析失败时忽略主题
        JsonObject themeObject = null;
        try {
            if (!TextUtils.isEmpty(themeJson)) {
                themeObject = new JsonParser().parse(themeJson).getAsJsonObject();
            }
        } catch (Exception e) {
            themeObject = null;
        }

        try {
            JsonObject paramObject = new JsonObject();
            if (!TextUtils.isEmpty(paramJson)) {
                // An empty param starts from an empty object. A param that is not a JSON object
                // throws, and the raw extra is returned.
                paramObject = new JsonParser().parse(paramJson).getAsJsonObject();
            }

            if (themeObject != null) {
                // A parsed theme replaces any theme key that param already had.
                paramObject.add("theme", themeObject);
            }

            if (realBaseConfig != null) {
                // config holds the base config's toJsonTree output. Like the keys below it, it is
                // set only when param lacks it, and design sizes are set only when positive.
                if (!paramObject.has("config")) paramObject.add("config", realBaseConfig.toJsonTree());

                if (!paramObject.has("displayType")) paramObject.addProperty("displayType", realBaseConfig.getDisplayType().name());
                if (!paramObject.has("viewType")) paramObject.addProperty("viewType", realBaseConfig.getFlutterViewType().name());
                if (!paramObject.has("displayOrientation")) paramObject.addProperty("displayOrientation", realBaseConfig.getDeviceOrientation().name());
                if (!paramObject.has("vDesignWith") && realBaseConfig.getvDesignWidth() > 0) paramObject.addProperty("vDesignWith", realBaseConfig.getvDesignWidth());
                if (!paramObject.has("vDesignHeight") && realBaseConfig.getvDesignHeight() > 0) paramObject.addProperty("vDesignHeight", realBaseConfig.getvDesignHeight());
                if (!paramObject.has("hDesignWidth") && realBaseConfig.gethDesignWidth() > 0) paramObject.addProperty("hDesignWidth", realBaseConfig.gethDesignWidth());
                if (!paramObject.has("hDesignHeight") && realBaseConfig.gethDesignHeight() > 0) paramObject.addProperty("hDesignHeight", realBaseConfig.gethDesignHeight());
            }

            if (!paramObject.has("routeName")) {
                if (intent.getData() != null) {
                    String data = intent.getData().getQueryParameter(BaseFlutterActivity.EXTRAS_KEY_ROUTE);
                    paramObject.addProperty("routeName", TextUtils.isEmpty(data) ? "/" : data);
                } else {
                    paramObject.addProperty("routeName", "/");
                }
            }
            paramJson = paramObject.toString();
        } catch (Exception e) {
            Log.e("cc_flutter", "paramObject...wrong:" + e.toString());
        }

        // After a failure inside the try, this still holds the raw param extra, which may be empty
        // or null.
        return paramJson;
    }
}
