package com.lanvevik.plugin.adapter;

import com.lanvevik.plugin.adapter.biometrics.AdapterVoiceprintResult;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.reactivex.Observable;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A host app for the tests: what it answers is kept in plain fields, what it is asked is recorded. */
public class TestHost extends AbstractFlutterHostAdapter {
    public static final String CHANNEL = "com.lanvevik.plugin.adapter_plugin";
    /**
     * Tests may change these fields before the code under test reads them.
     */
    public String projectConfig = "{\"ftpUrl\":\"ftp://host\",\"currentEnv\":\"UAT\"}";
    public String themeConfig = "{\"primaryColor\":42}";
    public String loginInfo = "{\"token\":\"t-1\",\"userId\":\"u-1\",\"nickName\":\"Ann\",\"secret\":\"x\"}";
    public boolean answerLoginAtOnce;
    public int loginPages;
    public int tokenRefreshes;
    public final List<String> routes = new ArrayList<>();

    @Override
    public String getProjectConfig() {
        return projectConfig;
    }

    @Override
    public String getThemeConfig() {
        return themeConfig;
    }

    @Override
    public Observable<String> getLoginInfo() {
        // The value is read when this method is called, so an observable already returned does not
        // see a later change to loginInfo.
        return Observable.just(loginInfo);
    }

    @Override
    public void launchLoginPage() {
        loginPages++;
        // Lets a test act out a user who logs in at once.
        if (answerLoginAtOnce) {
            onLoginInfoChanged(loginInfo);
        }
    }

    @Override
    public void refreshToken() {
        tokenRefreshes++;
    }

    @Override
    public void launchRoute(String route, String params) {
        routes.add(route + " " + params);
    }

    @Override
    public Observable<AdapterVoiceprintResult> voiceprintRegister() {
        return Observable.just(new AdapterVoiceprintResult().setType(AdapterVoiceprintResult.VoiceprintType.register).setResult(true));
    }

    @Override
    public Observable<AdapterVoiceprintResult> voiceprintVerify() {
        return Observable.just(new AdapterVoiceprintResult().setType(AdapterVoiceprintResult.VoiceprintType.verify).setResultCode(7));
    }

    /** The pre-warmed engine that FlutterAdapterManager.onCreate made. */
    public static FlutterEngine mainEngine() {
        // Null when the cache holds no engine under that id.
        return FlutterEngineCache.getInstance().get(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID);
    }

    /** Dart calls a method of the adapter channel on the pre-warmed engine. */
    public static DartExecutor.Reply call(String method, Object arguments) {
        return mainEngine().getDartExecutor().callFromDart(CHANNEL, method, arguments);
    }

    /** Runs the main looper until Java has answered (replies may come from a worker thread). */
    public static DartExecutor.Reply await(DartExecutor.Reply reply) {
        // NONE means Java has not replied yet.
        waitFor(() -> reply.status != DartExecutor.Status.NONE);
        return reply;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 10 ms sleep give about five seconds. Running out returns quietly, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 500; i++) {
            // The looper runs before the first check, so work already posted counts at once.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
