/*
 * Holds one process-wide set of Flutter adapters, the broadcast receiver that feeds them, the
 * token listeners, the activity lifecycle listeners and the FlutterEngineManager. onCreate starts
 * Flutter, builds the default adapters around the host, initializes any optional adapters that
 * were set beforehand, registers the event receiver and may pre-create the default engine.
 * onDestroy releases the same pieces, so the order is: set optional adapters, onCreate, use the
 * getters, then onDestroy. The token and activity-listener lists are fanned out by onTokenChanged
 * and the callFlutterActivityListener methods. No method synchronizes, so callers are expected to
 * stay on one thread.
 */
package com.lanvevik.plugin.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.biometrics.DefaultBiometricsAdapter;
import com.lanvevik.plugin.adapter.biometrics.FlutterBiometricsAdapter;
import com.lanvevik.plugin.adapter.config.DefaultConfigAdapter;
import com.lanvevik.plugin.adapter.config.FlutterProjectConfigAdapter;
import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.device.FlutterDeviceMgrAdapter;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.plugin.adapter.launch.DefaultLaunchAdapter;
import com.lanvevik.plugin.adapter.launch.FlutterLaunchMgrAdapter;
import com.lanvevik.plugin.adapter.locate.FlutterLocationAdapter;
import com.lanvevik.plugin.adapter.navi.FlutterNaviMgrAdapter;
import com.lanvevik.plugin.adapter.permission.FlutterPermissionMgrAdapter;
import com.lanvevik.plugin.adapter.presentation.DefaultPresentationAdapter;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationAdapter;
import com.lanvevik.plugin.adapter.receiver.AdapterEventReceiver;
import com.lanvevik.plugin.adapter.theme.DefaultThemeAdapter;
import com.lanvevik.plugin.adapter.theme.FlutterThemeAdapter;
import com.lanvevik.plugin.adapter.token.DataCallbackListener;
import com.lanvevik.plugin.adapter.token.DefaultTokenAdapter;
import com.lanvevik.plugin.adapter.token.FlutterTokenAdapter;
import com.lanvevik.plugin.adapter.vehicle.FlutterVehicleMgrAdapter;

import io.flutter.view.FlutterMain;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：Flutter环境管理</p>
 */
public class FlutterAdapterManager {
    /**
     * Built in onCreate only when a host adapter is given; it stays null before onCreate or when
     * the host was null, and onDestroy does not clear it.
     */
    private FlutterEngineManager flutterEngineManager;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same adapters and listener lists.
     */
    private static FlutterAdapterManager sInstance = new FlutterAdapterManager();

    public final static String LogCat = "cb_flutter";

    public static FlutterAdapterManager getInstance() {
        return sInstance;
    }

    private FlutterAdapterManager() {
    }

    private AbstractFlutterHostAdapter hostAdapter; //Adapter对应的宿主环境（依赖注入）
    private FlutterTokenAdapter tokenAdapter;
    private FlutterPresentationAdapter presentationAdapter;
    private FlutterProjectConfigAdapter projectConfigAdapter;
    private FlutterLocationAdapter locationAdapter;
    private FlutterThemeAdapter themeAdapter;
    private FlutterVehicleMgrAdapter vehicleMgrAdapter;
    private FlutterNaviMgrAdapter naviMgrAdapter;
    private FlutterDeviceMgrAdapter deviceMgrAdapter;
    private FlutterPermissionMgrAdapter permissionMgrAdapter;
    private FlutterLaunchMgrAdapter launchMgrAdapter;
    private FlutterBiometricsAdapter biometricsAdapter;

    /**
     * Flutter 宿主环境(某个AbstractFlutterHostAdapter实例）
     *
     * @return
     */
    public AbstractFlutterHostAdapter getHostAdapter() {
        return hostAdapter;
    }

    /**
     * token适配器
     *
     * @return
     */
    public FlutterTokenAdapter getTokenAdapter() {
        return tokenAdapter;
    }

    /**
     * presentation适配器
     *
     * @return
     */
    public FlutterPresentationAdapter getPresentationAdapter() {
        return presentationAdapter;
    }

    /**
     * 项目配置适配器
     *
     * @return
     */
    public FlutterProjectConfigAdapter getProjectConfigAdapter() {
        return projectConfigAdapter;
    }

    /**
     * 位置适配器
     *
     * @return
     */
    public FlutterLocationAdapter getLocationAdapter() {
        return this.locationAdapter;
    }

    /**
     * The location, vehicle, device, permission and navigation adapters are not built by onCreate.
     * They must be set here before onCreate to be initialized, and onDestroy nulls them, so they
     * must be set again before a later onCreate.
     */
    public void setLocationAdapter(FlutterLocationAdapter adapter) {
        this.locationAdapter = adapter;
    }

    /**
     * 主题适配器
     *
     * @return
     */
    public FlutterThemeAdapter getThemeAdapter() {
        return themeAdapter;
    }

    public FlutterVehicleMgrAdapter getVehicleMgrAdapter() {
        return vehicleMgrAdapter;
    }

    public void setVehicleMgrAdapter(FlutterVehicleMgrAdapter vehicleMgrAdapter) {
        this.vehicleMgrAdapter = vehicleMgrAdapter;
    }

    public FlutterDeviceMgrAdapter getDeviceMgrAdapter() {
        return deviceMgrAdapter;
    }

    public void setDeviceMgrAdapter(FlutterDeviceMgrAdapter adapter) {
        this.deviceMgrAdapter = adapter;
    }

    public FlutterPermissionMgrAdapter getPermissionMgrAdapter() {
        return permissionMgrAdapter;
    }

    public void setPermissionMgrAdapter(FlutterPermissionMgrAdapter permissionMgrAdapter) {
        this.permissionMgrAdapter = permissionMgrAdapter;
    }

    public FlutterLaunchMgrAdapter getLaunchMgrAdapter() {
        return launchMgrAdapter;
    }

    public FlutterNaviMgrAdapter getNaviMgrAdapter() {
        return naviMgrAdapter;
    }

    public void setNaviMgrAdapter(FlutterNaviMgrAdapter adapter) {
        this.naviMgrAdapter = adapter;
    }


    public FlutterBiometricsAdapter getBiometricsAdapter() {
        return biometricsAdapter;
    }

    private AdapterEventReceiver eventReceiver;

    /**
     * 事件监听器
     *
     * @return
     */
    public AdapterEventReceiver getEventReceiver() {
        return eventReceiver;
    }

    /**
     * Returns the live list, not a copy; changes made through it affect which listeners
     * onTokenChanged notifies.
     */
    public ArrayList<DataCallbackListener<TokenData>> getTokenListeners() {
        return tokenListeners;
    }

    /**
     * Replaces the whole list, so listeners added earlier through subscribeTokenChanged are
     * dropped. A list holding nulls is tolerated because onTokenChanged skips null entries.
     */
    public void setTokenListeners(ArrayList<DataCallbackListener<TokenData>> tokenListeners) {
        this.tokenListeners = tokenListeners;
    }

    /**
     * 初始化Flutter环境，并预先创建一个FlutterEngine
     *
     * @param context
     * @param hostAdapter       宿主环境
     * @param env               构建环境：BuildEnv 的序号（0 PERF，1 UAT，2 PRO）
     */
    public void onCreate(Context context, AbstractFlutterHostAdapter hostAdapter, int env) {
        onCreate(context, hostAdapter, env, true);      //默认创建一个FlutterEngine
    }

    /**
     * 初始化Flutter环境
     *
     * @param context
     * @param hostAdapter       宿主环境
     * @param env               构建环境：BuildEnv 的序号（0 PERF，1 UAT，2 PRO）
     * @param createEngine      是否预先创建FlutterEngine
     */
    public void onCreate(Context context, AbstractFlutterHostAdapter hostAdapter, int env, boolean createEngine) {
        // A null context leaves every field untouched, including the previous host adapter.
        if (context == null) {
            return;
        }

        //重置宿主环境
        this.hostAdapter = hostAdapter;
        //显式调用flutter初始化
        FlutterMain.startInitialization(context.getApplicationContext());
        // With a null host only the host field is reset and Flutter is initialized. No adapters,
        // receiver or engine manager are created, so their getters keep whatever they held before.
        if (hostAdapter != null) {
            //初始化各种适配器
            tokenAdapter = new DefaultTokenAdapter(this.hostAdapter);
            // Each default adapter is built around the same host and then given the context right
            // away, before the next adapter is created.
            tokenAdapter.onAdapterCreate(context);

            // Only the config adapter receives the build-environment index.
            projectConfigAdapter = new DefaultConfigAdapter(this.hostAdapter, env);
            projectConfigAdapter.onAdapterCreate(context);

            themeAdapter = new DefaultThemeAdapter(this.hostAdapter);
            themeAdapter.onAdapterCreate(context);

            presentationAdapter = new DefaultPresentationAdapter(this.hostAdapter);
            presentationAdapter.onAdapterCreate(context);

            launchMgrAdapter = new DefaultLaunchAdapter(this.hostAdapter);
            launchMgrAdapter.onAdapterCreate(context);

            biometricsAdapter = new DefaultBiometricsAdapter(this.hostAdapter);
            biometricsAdapter.onAdapterCreate(context);

            // Optional adapters get only the create call; they were constructed by whoever passed
            // them to the setters.
            if (locationAdapter != null) {
                Log.d(LogCat, "locationAdapter 初始化");
                locationAdapter.onAdapterCreate(context);
            }

            if (vehicleMgrAdapter != null) {
                Log.d(LogCat, "vehicleMgrAdapter 初始化");
                vehicleMgrAdapter.onAdapterCreate(context);
            }

            if (deviceMgrAdapter != null) {
                Log.d(LogCat, "deviceMgrAdapter 初始化");
                deviceMgrAdapter.onAdapterCreate(context);
            }

            if (permissionMgrAdapter != null) {
                Log.d(LogCat, "permissionMgrAdapter 初始化");
                permissionMgrAdapter.onAdapterCreate(context);
            }

            if (naviMgrAdapter != null) {
                Log.d(LogCat, "naviMgrAdapter 初始化");
                naviMgrAdapter.onAdapterCreate(context);
            }

            //注册事件监听器
            IntentFilter intentFilter = null;
            // Any exception from the host is swallowed so a faulty host filter cannot stop
            // registration; a null filter falls through to the empty one below.
            try {
                intentFilter = this.hostAdapter.getEventIntentFilter();
            } catch (Exception e) {
            }
            if (intentFilter == null) {
                //创建空的 IntentFilter
                intentFilter = new IntentFilter();
            }

            // These five actions are always added on top of whatever the host supplied, so the
            // receiver hears the Flutter notify, navigator, theme and push-test actions and the
            // system close-dialogs action in every case.
            intentFilter.addAction("com.lanvevik.qingcloud.flutter.notify");
            intentFilter.addAction("com.lanvevik.qingcloud.flutter.navigator");
            intentFilter.addAction("com.lanvevik.qingcloud.flutter.theme.changed");
            intentFilter.addAction("com.lanvevik.qingcloud.flutter.push.test");
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            //创建事件接收器，同时注册为全局广播和本地广播接收器
            eventReceiver = new AdapterEventReceiver();

            //注册全局事件监听器：只收本应用和系统的广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The flag overload only exists from API 33 (TIRAMISU), so older versions use the
                // two-argument call. RECEIVER_NOT_EXPORTED keeps other apps from delivering to
                // this receiver.
                context.registerReceiver(eventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(eventReceiver, intentFilter);
            }

            // The same receiver object is registered with both the context and the local broadcast
            // manager, so it receives an action from either source; onDestroy unregisters it from
            // both.
            LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter);

            // A new manager replaces any previous one on each onCreate with a host; engines
            // tracked by the previous manager are no longer reachable from here.
            flutterEngineManager = new FlutterEngineManager();

            // When createEngine is false no engine exists until startBindEngineWithIntent creates
            // one on demand.
            if (createEngine) {
                flutterEngineManager.create(context);        //创建一个FlutterEngine
            }
        }
    }

    /**
     * 退出 Flutter 模块，释放各适配器、事件监听器及FlutterEngine
     *
     * @param context
     */
    public void onDestroy(Context context) {
        // Clearing the host first means getHostAdapter returns null while the adapters below are
        // still being torn down.
        this.hostAdapter = null;
        if (tokenAdapter != null) {
            tokenAdapter.onAdapterDestroy(context);
            tokenAdapter = null;
        }

        if (presentationAdapter != null) {
            presentationAdapter.onAdapterDestroy(context);
            presentationAdapter = null;
        }

        if (projectConfigAdapter != null) {
            projectConfigAdapter.onAdapterDestroy(context);
            projectConfigAdapter = null;
        }

        if (locationAdapter != null) {
            locationAdapter.onAdapterDestroy(context);
            locationAdapter = null;
        }

        if (themeAdapter != null) {
            themeAdapter.onAdapterDestroy(context);
            themeAdapter = null;
        }

        if (vehicleMgrAdapter != null) {
            vehicleMgrAdapter.onAdapterDestroy(context);
            vehicleMgrAdapter = null;
        }

        if (deviceMgrAdapter != null) {
            deviceMgrAdapter.onAdapterDestroy(context);
            deviceMgrAdapter = null;
        }

        if (permissionMgrAdapter != null) {
            permissionMgrAdapter.onAdapterDestroy(context);
            permissionMgrAdapter = null;
        }

        if (launchMgrAdapter != null) {
            launchMgrAdapter.onAdapterDestroy(context);
            launchMgrAdapter = null;
        }

        if (biometricsAdapter != null) {
            biometricsAdapter.onAdapterDestroy(context);
            biometricsAdapter = null;
        }

        if (naviMgrAdapter != null) {
            naviMgrAdapter.onAdapterDestroy(context);
            naviMgrAdapter = null;
        }

        // Unregistering runs in both places the receiver was registered in, then the field is
        // cleared so a second onDestroy skips this block.
        if (eventReceiver != null) {
            context.unregisterReceiver(eventReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }

        // The manager itself is kept; it only destroys engines not in use, and engines still bound
        // to a page are destroyed when that page unbinds.
        if (flutterEngineManager != null) {
            flutterEngineManager.destroy();
        }
        // Activity lifecycle listeners are cleared here, but the token listener list is left as it
        // is.
        mListeners.clear();

    }

    public FlutterEngineManager getFlutterEngineManager() {
        return flutterEngineManager;
    }

    /**
     * Token listeners kept across onCreate/onDestroy; order of subscription is the order of
     * notification.
     */
    private ArrayList<DataCallbackListener<TokenData>> tokenListeners = new ArrayList<>();
    /**
     * Activity listeners may hold duplicates, since adding does not check for an existing entry.
     */
    private List<BaseFlutterActivity.Listener> mListeners = new ArrayList<>();

    /**
     * Calls onRefresh on each non-null listener in list order with the same token object, on the
     * caller's thread.
     */
    public void onTokenChanged(TokenData token ) {
        Log.d(LogCat, "=====通知Token变化=====");
        for (DataCallbackListener<TokenData> tokenListener : tokenListeners) {
            if(tokenListener!=null){
                tokenListener.onRefresh(token);
            }
        }
    }

    /**
     * 手动订阅Token变化监听器
     *
     * @param listener
     */
    public void subscribeTokenChanged(DataCallbackListener<TokenData> listener) {
        // Null listeners are ignored, and the contains check (by equals) keeps the same listener
        // from being notified twice.
        if (listener != null) {
            if (!tokenListeners.contains(listener)) {
                tokenListeners.add(listener);
            }
        }
    }


    /**
     * 手动取消订阅Token变化监听器
     *
     * @param listener
     */
    public void unsubscribeTokenChanged(DataCallbackListener<TokenData> listener) {
        // Removal is by equals, so a different instance that is equal to a subscribed one also
        // unsubscribes it.
        if (listener != null) {
            if (tokenListeners.contains(listener)) {
                tokenListeners.remove(listener);
            }
        }
    }

    /**
     * 返回当前Application是否在主进程中
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // Compares the package name with the name of the process that owns the current pid;
        // secondary processes named like "package:remote" therefore return false.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    /**
     * 返回当前进程的名称
     *
     * @param context
     * @return
     */
    private static String getCurrentProcessName(Context context) {
        // The process list comes from ActivityManager and, on newer Android versions, only covers
        // this app's own processes.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // An empty result or no matching pid yields an empty name, which makes isMainProcess
        // return false.
        if (processInfoList == null || processInfoList.size() == 0) {
            return "";
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return "";
    }

    /**
     * No duplicate check: a listener added twice receives each callback twice.
     */
    public void addFlutterActivityListener(BaseFlutterActivity.Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Removes only the first matching entry and returns whether one was found.
     */
    public boolean removeFlutterActivityListener(BaseFlutterActivity.Listener listener) {
        return mListeners.remove(listener);
    }

    /**
     * Each callFlutterActivityListener method forwards one activity lifecycle step to every
     * registered listener in registration order, by index over the live list.
     */
    public void callFlutterActivityListenerOnCreate(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onCreate(activity);
        }
    }

    public void callFlutterActivityListenerOnDestroy(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onDestroy(activity);
        }
    }

    public void callFlutterActivityListenerOnResume(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onResume(activity);
        }
    }

    public void callFlutterActivityListenerOnPause(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPause(activity);
        }
    }

    public void callFlutterActivityListenerOnStart(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onStart(activity);
        }
    }

    public void callFlutterActivityListenerOnStop(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onStop(activity);
        }
    }

    public void callFlutterActivityListenerOnPostResume(BaseFlutterActivity activity) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPostResume(activity);
        }
    }

    /**
     * Passes the focus flag through unchanged along with the activity.
     */
    public void callFlutterActivityListenerOnWindowFocusChanged(BaseFlutterActivity activity, boolean hasFocus) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onWindowFocusChanged(activity, hasFocus);
        }
    }
}
