/*
 * Base theme adapter. Subclasses supply theme data and a config string. The base keeps the Context
 * from onAdapterCreate until onAdapterDestroy and uses it to broadcast theme changes.
 */
package com.lanvevik.plugin.adapter.theme;

import android.content.Context;
import android.content.Intent;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;
import com.lanvevik.plugin.adapter.theme.data.ThemeData;

/**
 * 主题适配器基类
 */
public abstract class FlutterThemeAdapter implements FlutterBaseAdapter {

    public abstract ThemeData getThemeData();
    public abstract String getThemeConfig();

    private Context context;

    /**
     * 主题变化回调，发送主题变更广播
     */
    public final void onThemeChanged(String theme) {

        // Before onAdapterCreate or after onAdapterDestroy the context is null, so the change is
        // silently dropped, not queued.
        if(this.context!=null){
            Intent themeChanged = new Intent("com.lanvevik.qingcloud.flutter.theme.changed");
            themeChanged.putExtra("theme",theme);
            context.sendBroadcast(themeChanged);
        }
    }


    @Override
    public void onAdapterCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onAdapterDestroy(Context context) {
        this.context = null;
    }
}
