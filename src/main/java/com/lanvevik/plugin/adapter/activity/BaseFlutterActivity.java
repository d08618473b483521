/*
 * Hosts a Flutter screen whose engine is bound by a FlutterEngineManager. onCreate normalizes the
 * launch action and binds through the manager FlutterAdapterManager holds, or through a private
 * one when none exists. It then installs the intent the binding returns before Flutter's own
 * onCreate reads it. After that it pushes the intent's data to AdapterPlugin if the engine was
 * already available and finishes the bind; onDestroy unbinds by the same engine id. Each Listener
 * hook is reported to FlutterAdapterManager after the matching super call, the class acts as its
 * own SplashScreen, and onNewIntent turns a new intent into a push request for the adapter event
 * receiver.
 */
package com.lanvevik.plugin.adapter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvevik.plugin.adapter.AdapterPlugin;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.FlutterEngineManager;
import com.lanvevik.plugin.adapter.bean.FlutterInfo;
import com.lanvevik.plugin.adapter.receiver.AdapterEventReceiver;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.engine.FlutterEngine;

// Flutter页面基类:
//   1.绑定Flutter引擎(优先使用全局引擎管理类,否则使用本地引擎管理类)
//   2.提供启动页[prepareSplashView]及转场控制[transitionToFlutterCustomized]
//   3.跳转控制[onNewIntentRouteRequest]
//   4.回调页面生命周期监听
public abstract class BaseFlutterActivity extends FlutterActivity implements SplashScreen {

    /**
     * Fallback action: onCreate swaps any other launch action for this one, a missing action
     * included, except the navigator action that onNewIntent uses.
     */
    public static final String QING2_FLUTTER_ACTION = "com.lanvevik.qingcloud.flutter.route";

    public static final String QING2_FLUTTER_ACTION_V2 = "com.lanvevik.qingcloud.flutter.route.v2";
    public static final String QING2_FLUTTER_CATEGORY_V2 = "com.lanvevik.qingcloud.flutter.category.normal";
    // 使用背景模式
    public final static String EXTRA_BACKGROUND_MODE = "background_mode";
    @SuppressWarnings("unused")
    public final static String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    public static final String EXTRAS_METHOD_ON_CREATE = "onCreate";
    public static final String EXTRAS_METHOD_PUSH = "push";
    /**
     * Query parameter that FlutterInfo.assembleRoute reads from the intent's data URI when param
     * has no routeName.
     */
    public static final String EXTRAS_KEY_ROUTE = "route";
    public static final String EXTRAS_KEY_METHOD = "method";
    /**
     * Null until configureFlutterEngine runs.
     */
    private FlutterEngine flutterEngine;
    /**
     * Flutter's default splash, set only when prepareSplashView returns null, so that
     * transitionToFlutter can delegate to it.
     */
    private SplashScreen superSplashScreen;

    /**
     * Created only when FlutterAdapterManager holds no engine manager at onCreate time.
     */
    private FlutterEngineManager localFlutterEngineManager;
    /**
     * Its intent replaces the launch intent, and its engine id keys bindFinish and unbindEngine.
     */
    private FlutterEngineManager.BindFlutterInfo bindFlutterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("flutter", "Qing2FlutterActivityV2 onCreate:" + this.hashCode());



        // Binding needs the launch intent, so without one the activity closes before any engine
        // work.
        if (this.getIntent() == null) {
            finish();
            return;
        }


        // 校验Action
        if (!QING2_FLUTTER_ACTION.equals(this.getIntent().getAction())
                && !"com.lanvevik.qingcloud.flutter.navigator".equals(this.getIntent().getAction())) {
            // 如果Action不合法则直接替换
            this.getIntent().setAction(QING2_FLUTTER_ACTION);
        }


        // 尝试获取全局的Flutter引擎管理类
        FlutterEngineManager flutterEngineManager = FlutterAdapterManager.getInstance().getFlutterEngineManager();

        // 如果全局获取不到,则使用本地的Flutter引擎管理类
        if (flutterEngineManager == null) {
            // Kept in a field so onDestroy can unbind through the same instance.
            localFlutterEngineManager = new FlutterEngineManager();
            bindFlutterInfo = localFlutterEngineManager.startBindEngineWithIntent(this, false, this.getIntent(), savedInstanceState);
        } else {
            // 使用全局引擎管理类
            bindFlutterInfo = flutterEngineManager.startBindEngineWithIntent(this, this.getIntent(), savedInstanceState);

        }

        // 传递屏幕ID
        bindFlutterInfo.intent.putExtra("displayId", this.getIntent().getIntExtra("displayId", -1));
        // Both ids are read from the launch intent before setIntent replaces it, so this copying
        // must stay ahead of setIntent; a missing id becomes -1.
        bindFlutterInfo.intent.putExtra("currentDisplayId", this.getIntent().getIntExtra("currentDisplayId", -1));

        //重置Intent
        this.setIntent(bindFlutterInfo.intent);

        // Must follow setIntent, because Flutter's own creation reads launch extras such as route
        // and background mode from the current intent. It also calls configureFlutterEngine, which
        // fills flutterEngine.
        super.onCreate(savedInstanceState);


        Log.e("flutter", "Qing2FlutterActivityV2 onFlutterHostCreate");

        Log.e("flutter", "Qing2FlutterActivityV2 bindFlutterInfo.engine.state:" + bindFlutterInfo.engine.state.name());

        // 如果引擎可用则直接向引擎刷新Intent中的数据
        if (bindFlutterInfo.engine.state == FlutterEngineManager.EngineState.AVAILABLE) {
            // The refresh needs three things: the engine already AVAILABLE, a registered event
            // receiver and a non-null flutterEngine. If any one is missing, only log lines are
            // written.
            if (FlutterAdapterManager.getInstance().getEventReceiver() != null) {
                Log.e("flutter", "Qing2FlutterActivityV2,onCreate:displayId:"
                        + this.getIntent().getIntExtra("displayId", -1));

                // 直接将屏幕ID发送
                if (flutterEngine != null) {
                    Log.e("flutter", "Qing2FlutterActivityV2,onCreate:flutterEngine!=null");

                    // The plugin instance registered on this engine receives the bean converted
                    // from the bound intent, display ids included.
                    AdapterPlugin adapterPlugin = (AdapterPlugin) flutterEngine.getPlugins().get(AdapterPlugin.class);
                    adapterPlugin.onRefresh(AdapterEventReceiver.convertAdapterBean(this.getIntent()));

                } else {
                    Log.e("flutter", "Qing2FlutterActivityV2,onCreate:flutterEngine=null");
                }
            }
            Log.e("flutter", "Qing2FlutterActivityV2 onCreate receiver.onReceive");
        }

        // 如果全局Flutter引擎管理类不存在,则由本地管理类完成绑定
        if (flutterEngineManager == null) {
            // 使用本地Flutter引擎
            if (localFlutterEngineManager != null) {
                // The bind is finished on the same manager that started it, after super.onCreate
                // and the refresh.
                localFlutterEngineManager.bindFinish(bindFlutterInfo.engine.id);
            }
        }

        // 存在全局Flutter引擎管理类,则调用Binding逻辑
        if (flutterEngineManager != null) {
            flutterEngineManager.bindFinish(bindFlutterInfo.engine.id);
        }

        // 回调页面创建监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("flutter", "Qing2FlutterActivityV2 onResume:" + this.hashCode());
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnResume(this);
    }

    // activity stop
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("flutter", "Qing2FlutterActivityV2 onStop:" + this.hashCode());
        // 回调页面停止监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnStop(this);

    }

    /**
     * Unbinds after super.onDestroy through whichever manager exists now: the global one if
     * FlutterAdapterManager holds it, else the one made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("flutter", "Qing2FlutterActivityV2 onDestroy:" + this.hashCode());

        // 尝试获取全局的Flutter引擎管理类
        FlutterEngineManager flutterEngineManager = FlutterAdapterManager.getInstance().getFlutterEngineManager();

        // 如果全局获取不到,则使用本地的Flutter引擎管理类
        if (flutterEngineManager == null) {
            // 使用本地Flutter引擎
            if (localFlutterEngineManager != null) {
                localFlutterEngineManager.unbindEngine(bindFlutterInfo.engine.id);
            }
        }

        // 存在全局Flutter引擎管理类,则解除绑定
        if (flutterEngineManager != null) {
            flutterEngineManager.unbindEngine(bindFlutterInfo.engine.id);
        }

        // 回调页面销毁监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("flutter", "Qing2FlutterActivityV2 onPause:" + this.hashCode());
        // 回调页面暂停监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("flutter", "Qing2FlutterActivityV2 onStart:" + this.hashCode());
        // 回调页面启动监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnStart(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Log.e("flutter", "Qing2FlutterActivityV2 onPostResume:" + this.hashCode());
        // 回调页面恢复完成监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnPostResume(this);
    }

    /**
     * FlutterActivity calls this while attaching the engine during super.onCreate; keeping the
     * engine lets onCreate reach AdapterPlugin afterwards.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.flutterEngine = flutterEngine;
        Log.e("flutter", "Qing2FlutterActivityV2 configureFlutterEngine");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        Log.e("flutter", "Qing2FlutterActivityV2 onNewIntent");
        if (onNewIntentRouteRequest(intent)) {
            // assembleRoute gives an empty string only when its JSON assembly threw and the intent
            // had no param extra; in that case the incoming intent is forwarded as it is.
            String routeStr = FlutterInfo.assembleRoute(intent);
            Intent flutterIntent;
            if (TextUtils.isEmpty(routeStr)) {
                flutterIntent = intent;
            } else {
                // Flutter's intent builder only packs the assembled JSON as the initial route.
                // Nothing is started; the intent goes to the event receiver.
                flutterIntent = BaseFlutterActivity.withNewEngine()
                        .initialRoute(routeStr)
                        .build(this);
            }
            // The navigator action plus method push, the values of EXTRAS_KEY_METHOD and
            // EXTRAS_METHOD_PUSH, mark a route push. In the empty-route case they are written onto
            // the incoming intent itself.
            flutterIntent.setAction("com.lanvevik.qingcloud.flutter.navigator");
            flutterIntent.putExtra("method", "push");
            AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
            if (eventReceiver != null) eventReceiver.onReceive(this, flutterIntent);
        }
    }

    /**
     * Subclass hook: returning false leaves onNewIntent with just the super call and a log line.
     */
    protected boolean onNewIntentRouteRequest(@NonNull Intent intent) {
        return true;
    }

    @Override
    public View createSplashView(@NonNull Context context, Bundle savedInstanceState) {
        // A subclass view wins, and superSplashScreen then stays null.
        final View view = prepareSplashView(context, savedInstanceState);
        if (view != null) {
            return view;
        } else {
            superSplashScreen = super.provideSplashScreen();
            // With no launch splash drawable either, an empty view stands until Flutter is shown.
            return superSplashScreen != null ? superSplashScreen.createSplashView(context, savedInstanceState) : new View(context);
        }
    }

    @Override
    public void transitionToFlutter(@NonNull Runnable onTransitionComplete) {
        // Returning true means the subclass owns the transition and must run onTransitionComplete
        // itself, since nothing here runs it in that case.
        if (transitionToFlutterCustomized(onTransitionComplete)) return;
        if (superSplashScreen != null) {
            superSplashScreen.transitionToFlutter(onTransitionComplete);
        } else {
            // There is no splash to animate away, either a subclass view without a customized
            // transition or the empty fallback view, so completion is reported at once.
            onTransitionComplete.run();
        }
    }

    /**
     * Return the splash view, or null to fall back to Flutter's default splash.
     */
    public abstract View prepareSplashView(@NonNull Context context, Bundle savedInstanceState);

    public boolean transitionToFlutterCustomized(@NonNull Runnable onTransitionComplete) {
        return false;
    }

    /**
     * Returning this makes Flutter use createSplashView and transitionToFlutter above.
     */
    @Override
    public SplashScreen provideSplashScreen() {
        return this;
    }

    @NonNull
    @Override
    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("flutter", "Qing2FlutterActivityV2 onWindowFocusChanged:" + hasFocus);
        // 回调页面焦点变化监听
        FlutterAdapterManager.getInstance().callFlutterActivityListenerOnWindowFocusChanged(this, hasFocus);
    }

    /**
     * Its methods match by name the FlutterAdapterManager notifications sent from the hooks above;
     * onDestroy is notified only after the engine is unbound.
     */
    public interface Listener {
        void onCreate(BaseFlutterActivity baseFlutterActivity);

        void onResume(BaseFlutterActivity baseFlutterActivity);

        void onStart(BaseFlutterActivity baseFlutterActivity);

        void onStop(BaseFlutterActivity baseFlutterActivity);

        void onDestroy(BaseFlutterActivity baseFlutterActivity);

        void onPause(BaseFlutterActivity baseFlutterActivity);

        void onPostResume(BaseFlutterActivity baseFlutterActivity);

        void onWindowFocusChanged(BaseFlutterActivity baseFlutterActivity, boolean hasFocus);
    }

}
