/*
 * Theme adapter that supplies no ThemeData object and returns the host adapter's theme JSON string
 * as is, logging it on the way.
 */
package com.lanvevik.plugin.adapter.theme;

import android.util.Log;

import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.plugin.adapter.theme.data.ThemeData;

/**
 * 接口默认实现
 */
public class DefaultThemeAdapter extends FlutterThemeAdapter {

    private final AbstractFlutterHostAdapter hostAdapter;

    public DefaultThemeAdapter(AbstractFlutterHostAdapter hostAdapter){
         this.hostAdapter = hostAdapter;

    }

    @Override
    public ThemeData getThemeData() {
        return null;
    }

    @Override
    public String getThemeConfig() {
        // Any exception from the host adapter is swallowed and returned as null, so callers must
        // treat null as having no theme config.
        try {
            String json = hostAdapter.getThemeConfig();
            Log.d("cb_flutter", "getThemeConfig()=>"+json);
            return json;
        }catch (Exception e){
            return null;
        }

    }
}
