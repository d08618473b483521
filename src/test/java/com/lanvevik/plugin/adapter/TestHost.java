package com.lanvevik.plugin.adapter;

import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/** A host app for the tests: its config, theme and login info are plain fields. */
public class TestHost extends AbstractFlutterHostAdapter {
    public static final String CHANNEL = "com.lanvevik.plugin.adapter_plugin";
    public String projectConfig = "{\"ftpUrl\":\"ftp://host\",\"currentEnv\":\"UAT\"}";
    public String themeConfig = "{\"primaryColor\":42}";

    @Override
    public String getProjectConfig() {
        return projectConfig;
    }

    @Override
    public String getThemeConfig() {
        return themeConfig;
    }

    /** The pre-warmed engine that FlutterAdapterManager.onCreate made. */
    public static FlutterEngine mainEngine() {
        return FlutterEngineCache.getInstance().get(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID);
    }

    /** Dart calls a method of the adapter channel on the pre-warmed engine. */
    public static DartExecutor.Reply call(String method, Object arguments) {
        return mainEngine().getDartExecutor().callFromDart(CHANNEL, method, arguments);
    }
}
