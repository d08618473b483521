/*
 * Builds the project's BaseConfig by parsing the host adapter's JSON with Gson, then forcing
 * currentEnv to the build environment chosen by the constructor's integer.
 */
package com.lanvevik.plugin.adapter.config;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.data.BaseConfig;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

/**
 * <pre>
 *     Desc   : 项目环境适配器。
 * </pre>
 */
public class DefaultConfigAdapter implements FlutterProjectConfigAdapter {

    private final AbstractFlutterHostAdapter hostAdapter;
    private final Gson gson;
    private final BuildEnv buildEnv;

    public DefaultConfigAdapter(AbstractFlutterHostAdapter hostAdapter, int env) {
        this.gson = new Gson();
        this.hostAdapter = hostAdapter;
        // 0, 1 and 2 map to PERF, UAT and PRO; any other value, such as 3, leaves buildEnv null
        // and disables the override.
        switch (env) {
            case 0:
                buildEnv = BuildEnv.PERF;
                break;
            case 1:
                buildEnv = BuildEnv.UAT;
                break;
            case 2:
                buildEnv = BuildEnv.PRO;
                break;
            default:
                buildEnv = null;
        }
    }

    @Override
    public BaseConfig getBaseConfigData() {
        BaseConfig baseConfig = null;
        // Any exception from fetching or parsing leaves baseConfig null instead of propagating to
        // the caller.
        try {
            String config = hostAdapter.getProjectConfig();
            baseConfig = gson.fromJson(config, BaseConfig.class);
        } catch (Exception e) {
            // 宿主配置获取或解析失败时按无配置处理
        }
        // With env 2 and host JSON whose currentEnv is UAT, the result reports PRO; with a null
        // buildEnv and no parsed config, the method returns null.
        if (buildEnv != null) {
            baseConfig = (baseConfig == null ? new BaseConfig() : baseConfig);
            baseConfig.setCurrentEnv(buildEnv.name());
        }
        return baseConfig;
    }

    @Override
    public void onAdapterCreate(Context context) {

    }

    @Override
    public void onAdapterDestroy(Context context) {

    }
}
