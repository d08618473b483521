/*
 * Keeps a small pool of FlutterEngines keyed by id and stored in FlutterEngineCache, so
 * BaseFlutterActivity can attach to an engine by id. An engine is created in CREATING, turns
 * AVAILABLE when the AdapterPlugin reports Dart initialization finished, becomes USING after
 * bindFinish, and on unbindEngine either returns to AVAILABLE or, if it is not persistent, is
 * destroyed and dropped. startBindEngineWithIntent picks or creates an engine, records it and
 * builds the launch intent; the caller then calls bindFinish once the page has attached and
 * unbindEngine when it leaves. destroy releases every engine not in use and marks engines in use
 * as non-persistent, so their unbind destroys them.
 */
package com.lanvevik.plugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.bean.FlutterInfo;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlutterEngineManager {

    /**
     * Id under which create() caches the engine made during FlutterAdapterManager.onCreate.
     */
    public static final String DEFAULT_FLUTTER_ENGINE_ID = "lanvevik_flutter_engine_main";

    /**
     * Recorded engines beyond this count are added as non-persistent by the single-argument
     * addToActivityEngineMap.
     */
    private static final int MAX_ENGINE_COUNT = 2;

    public enum EngineState {
        //创建中
        CREATING,
        //可用
        AVAILABLE,
        //不可用
        UNAVAILABLE,
        //使用中
        USING
    }

    /**
     * Result of a bind request: the chosen engine, the route assembled from the caller's intent,
     * and the intent that starts BaseFlutterActivity on that engine.
     */
    public class BindFlutterInfo {

        public CachedFlutterEngineInfo engine;

        public String param;

        public Intent intent;

    }

    /**
     * Bookkeeping for one engine; state starts UNAVAILABLE until a create method moves it to
     * CREATING.
     */
    public class CachedFlutterEngineInfo {
        public String id;
        public FlutterEngine flutterEngine;
        public EngineState state;
        /**
         * When true, unbindEngine keeps the engine alive for reuse; when false, the engine is
         * destroyed on unbind.
         */
        boolean persistence =  false;
        public CachedFlutterEngineInfo(){
            state = EngineState.UNAVAILABLE;
        }
    }

    /**
     * All engines known to this manager by id; the same ids are used as keys in
     * FlutterEngineCache.
     */
    private HashMap<String, CachedFlutterEngineInfo> activityEngineMaps = new HashMap<>();

    /**
     * 创建默认FlutterEngine
     */
    public void create(Context context) {
        // The application context is used so the engine does not hold on to an activity. With an
        // empty map this engine is stored as persistent.
        addToActivityEngineMap(createCachedFlutterEngine(context.getApplicationContext(), DEFAULT_FLUTTER_ENGINE_ID)) ;
    }


    private void addToActivityEngineMap(CachedFlutterEngineInfo cachedFlutterEngineInfo) {
        // An engine already recorded keeps the persistence it was given then.
        if (activityEngineMaps.containsKey(cachedFlutterEngineInfo.id)) {
            return;
        }
        // Persistence depends on how many engines are already recorded. With MAX_ENGINE_COUNT of
        // 2, the first engine (size 0) and the second (size 1) are persistent, while a third (size
        // 2) is not and is destroyed on its first unbind.
        if (activityEngineMaps.size() >= MAX_ENGINE_COUNT) {
            cachedFlutterEngineInfo.persistence = false;    //不持久化
        } else {
            cachedFlutterEngineInfo.persistence = true; //不大于上限时持久化
        }
        activityEngineMaps.put(cachedFlutterEngineInfo.id, cachedFlutterEngineInfo);
    }

    /**
     * Unlike the overload above, this always stores the given persistence, even for an engine that
     * is already recorded, overwriting its earlier setting.
     */
    private void addToActivityEngineMap(CachedFlutterEngineInfo cachedFlutterEngineInfo, boolean persistence) {
        cachedFlutterEngineInfo.persistence = persistence;
        activityEngineMaps.put(cachedFlutterEngineInfo.id, cachedFlutterEngineInfo);
    }


    /**
     * 销毁所有未被页面使用的FlutterEngine，并移除其记录；页面仍在使用的引擎在页面解绑时销毁
     */
    public void destroy() {
        // Iterator.remove is used so entries can be dropped while walking the map.
        Iterator<Map.Entry<String, CachedFlutterEngineInfo>> iterator = activityEngineMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedFlutterEngineInfo> entry = iterator.next();
            CachedFlutterEngineInfo value = entry.getValue();
            // Engines still shown by a page stay recorded; turning off persistence makes the later
            // unbindEngine destroy and remove them.
            if (value.state == EngineState.USING) {
                value.persistence = false;
                continue;
            }
            // The cache entry is removed before the engine is destroyed so no activity can look up
            // an engine that is being torn down.
            FlutterEngineCache.getInstance().remove(entry.getKey());
            value.flutterEngine.destroy();
            iterator.remove();
        }
    }

    /**
     * Same as createFlutterEngine with the initial route fixed to "/".
     */
    private CachedFlutterEngineInfo createCachedFlutterEngine(Context context, String id) {
        FlutterEngine flutterEngine = new FlutterEngine(context);
        flutterEngine.getNavigationChannel().setInitialRoute("/");
        DartExecutor.DartEntrypoint entrypoint = DartExecutor.DartEntrypoint.createDefault();
        flutterEngine.getDartExecutor().executeDartEntrypoint(entrypoint);
        FlutterEngineCache
                .getInstance()
                .put(id, flutterEngine);
        CachedFlutterEngineInfo cachedFlutterEngineInfo = new CachedFlutterEngineInfo();
        cachedFlutterEngineInfo.id = id;
        cachedFlutterEngineInfo.flutterEngine = flutterEngine;
        cachedFlutterEngineInfo.state = EngineState.CREATING;
        // The AdapterPlugin registered on the new engine gets a listener whose callback moves this
        // info from CREATING to AVAILABLE; until then getAvailableEngine will not hand the engine
        // out.
        AdapterPlugin adapterPlugin = (AdapterPlugin) flutterEngine.getPlugins().get(AdapterPlugin.class);
        adapterPlugin.setListener(new AdapterMethodHandler.AdapterMethodListener() {
            @Override
            public void onFlutterInitializeFinish() {
                Log.e("flutter","AdapterPlugin Listener onFlutterInitializeFinish");
                cachedFlutterEngineInfo.state = EngineState.AVAILABLE;
            }
        });
        return cachedFlutterEngineInfo;
    }

    /**
     * Creates, starts and caches an engine with the given id, but does not record it in
     * activityEngineMaps; the bind methods do that.
     */
    private CachedFlutterEngineInfo createFlutterEngine(Context context, String id, String route) {

        // A null or empty route falls back to "/".
        if (TextUtils.isEmpty(route)) {
            route = "/";
        }

        FlutterEngine flutterEngine = new FlutterEngine(context);
        flutterEngine.getNavigationChannel().setInitialRoute(route);
        DartExecutor.DartEntrypoint entrypoint = DartExecutor.DartEntrypoint.createDefault();
        flutterEngine.getDartExecutor().executeDartEntrypoint(entrypoint);

        FlutterEngineCache
                .getInstance()
                .put(id, flutterEngine);
        CachedFlutterEngineInfo cachedFlutterEngineInfo = new CachedFlutterEngineInfo();
        cachedFlutterEngineInfo.id = id;
        cachedFlutterEngineInfo.flutterEngine = flutterEngine;
        cachedFlutterEngineInfo.state = EngineState.CREATING;
        AdapterPlugin adapterPlugin = (AdapterPlugin) flutterEngine.getPlugins().get(AdapterPlugin.class);
        adapterPlugin.setListener(new AdapterMethodHandler.AdapterMethodListener() {
            @Override
            public void onFlutterInitializeFinish() {
                Log.e("flutter","AdapterPlugin Listener onFlutterInitializeFinish");
                cachedFlutterEngineInfo.state = EngineState.AVAILABLE;
            }
        });
        return cachedFlutterEngineInfo;
    }

    /**
     * 返回第一个可用的FlutterEngine，没有时新建一个
     *
     * @param context
     * @param route
     * @return
     */

    private CachedFlutterEngineInfo getAvailableEngine(Context context, String route) {
        Log.e("cc_flutter","enter in getAvailableEngine");
        CachedFlutterEngineInfo retCachedFlutterEngineInfo = null;

        // Returns the first AVAILABLE engine in map order; CREATING, USING and UNAVAILABLE engines
        // are skipped. The route only matters when a new engine is created, because a reused
        // engine keeps its own initial route.
        if(activityEngineMaps.size() != 0 ) {
            Iterator<Map.Entry<String, CachedFlutterEngineInfo>> iterator = activityEngineMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CachedFlutterEngineInfo> entry = iterator.next();
                CachedFlutterEngineInfo value = entry.getValue();
                Log.e("cc_flutter","getAvailableEngine,activityEngineMaps cachedFlutterEngineInfo state:" +value.state.name());
                if(value.state == EngineState.AVAILABLE){
                    retCachedFlutterEngineInfo = value;
                    break;
                }
            }

            // A new engine's id is the current time in milliseconds as a string, and it starts in
            // CREATING.
            if(retCachedFlutterEngineInfo == null){
                Log.e("cc_flutter","getAvailableEngine,activityEngineMaps no AVAILABLE so create" );
                retCachedFlutterEngineInfo = createFlutterEngine(context,String.valueOf(System.currentTimeMillis()),route);
            }
        } else { //没有已记录的引擎
            Log.e("cc_flutter","getAvailableEngine,activityEngineMaps.size()=0 so create" );
            retCachedFlutterEngineInfo = createFlutterEngine(context,String.valueOf(System.currentTimeMillis()),route);
        }
        return retCachedFlutterEngineInfo;
    }

    /**
     * The engine's persistence is set by the count rule in addToActivityEngineMap; an engine that
     * is already recorded keeps the persistence it had.
     */
    public BindFlutterInfo startBindEngineWithIntent(Context context, Intent intent,Bundle option) {
        BindFlutterInfo retBindFlutterInfo = new BindFlutterInfo();
        // A missing background_mode extra defaults to "opaque" and is passed on to the activity.
        String backgroundMode = intent.getStringExtra("background_mode");
        if (backgroundMode == null) {
            backgroundMode = "opaque";
        }
        retBindFlutterInfo.param = FlutterInfo.assembleRoute(intent);
        CachedFlutterEngineInfo cachedFlutterEngineInfo = getAvailableEngine(context, retBindFlutterInfo.param);
        // After this call the engine is still AVAILABLE, so a second bind before bindFinish can be
        // handed the same engine.
        addToActivityEngineMap(cachedFlutterEngineInfo);
        retBindFlutterInfo.engine = cachedFlutterEngineInfo;
        Intent targetIntent = BaseFlutterActivity
                .withCachedEngine(retBindFlutterInfo.engine.id)
                .build(context);
        targetIntent.putExtra("route", retBindFlutterInfo.param);
        targetIntent.putExtra("background_mode", backgroundMode);
        targetIntent.setAction("com.lanvevik.qingcloud.flutter.navigator");
        // The activity must not destroy the engine itself, because its lifetime is handled by
        // unbindEngine and destroy here.
        targetIntent.putExtra("destroy_engine_with_activity", false);
        targetIntent.putExtra("method", "onCreate");
        retBindFlutterInfo.intent = targetIntent;
        return retBindFlutterInfo;
    }

    /**
     * Marks the first engine whose id matches as USING; an unknown id changes nothing.
     */
    public void bindFinish(String engineId) {
        Iterator<Map.Entry<String, CachedFlutterEngineInfo>> iterator = activityEngineMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedFlutterEngineInfo> entry = iterator.next();
            CachedFlutterEngineInfo value = entry.getValue();
            if (TextUtils.equals(value.id, engineId)) {
                value.state = EngineState.USING;
                break;
            }
        }
    }

    /**
     * Same as the other overload, except the caller sets persistence explicitly, overwriting any
     * earlier value, so an engine can be kept alive beyond MAX_ENGINE_COUNT or marked for
     * destruction on its first unbind.
     */
    public BindFlutterInfo startBindEngineWithIntent(Context context,boolean persistence, Intent intent,Bundle option) {
        BindFlutterInfo retBindFlutterInfo = new BindFlutterInfo();
        String backgroundMode = intent.getStringExtra("background_mode");
        if (backgroundMode == null) {
            backgroundMode = "opaque";
        }
        retBindFlutterInfo.param = FlutterInfo.assembleRoute(intent);
        CachedFlutterEngineInfo cachedFlutterEngineInfo = getAvailableEngine(context, retBindFlutterInfo.param);
        addToActivityEngineMap(cachedFlutterEngineInfo,persistence);
        retBindFlutterInfo.engine = cachedFlutterEngineInfo;
        Intent targetIntent = BaseFlutterActivity
                .withCachedEngine(retBindFlutterInfo.engine.id)
                .build(context);
        targetIntent.putExtra("background_mode", backgroundMode);
        targetIntent.putExtra("route", retBindFlutterInfo.param);
        targetIntent.setAction("com.lanvevik.qingcloud.flutter.navigator");
        targetIntent.putExtra("destroy_engine_with_activity", false);
        targetIntent.putExtra("method", "onCreate");
        retBindFlutterInfo.intent = targetIntent;
        return retBindFlutterInfo;
    }

    /**
     * 解绑FlutterEngine，非持久化的引擎会被销毁并移除
     *
     * @param engineId
     */
    public void unbindEngine(String engineId) {
        // The id of a destroyed engine is kept so its map entry can be removed after the loop
        // ends.
        String destroyEngineId = null;
        Iterator<Map.Entry<String, CachedFlutterEngineInfo>> iterator = activityEngineMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedFlutterEngineInfo> entry = iterator.next();
            String key = entry.getKey();
            // An id that is not in the map leaves everything unchanged.
            if (key.equals(engineId)) {
                entry.getValue().state = EngineState.AVAILABLE;
                // A persistent engine just returns to AVAILABLE for reuse. A non-persistent one is
                // removed from the cache, marked UNAVAILABLE and destroyed.
                if(!entry.getValue().persistence) {
                    FlutterEngineCache.getInstance().remove(entry.getKey());
                    entry.getValue().state = EngineState.UNAVAILABLE;
                    entry.getValue().flutterEngine.destroy();
                    destroyEngineId = key;
                }
                break;
            }
        }
        // A null id here means the engine was either persistent or not found, so the map is left
        // as it is.
        if(!TextUtils.isEmpty(destroyEngineId)) {
            activityEngineMaps.remove(destroyEngineId) ;
        }
    }
}
