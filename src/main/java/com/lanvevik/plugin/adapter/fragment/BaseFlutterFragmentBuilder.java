/*
 * Builds a BaseFlutterFragment whose Flutter engine is bound from an intent before the fragment is
 * returned. It passes the engine id and the route param to the fragment through its arguments.
 */
package com.lanvevik.plugin.adapter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.FlutterEngineManager;

import io.flutter.embedding.android.FlutterFragment;

public class BaseFlutterFragmentBuilder extends FlutterFragment.NewEngineFragmentBuilder {
    protected static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    private Intent intent;
    private Context context;

    public BaseFlutterFragmentBuilder(Intent intent, Context context) {
        super(BaseFlutterFragment.class);
        this.intent = intent;
        this.context = context;
    }

    @NonNull
    @Override
    protected Bundle createArgs() {
        return super.createArgs();
    }

    @NonNull
    @Override
    public <T extends FlutterFragment> T build() {
        // super.build() instantiates the class passed to the constructor, which is
        // BaseFlutterFragment, so the casts to it hold.
        FlutterFragment fragment = super.build();
        Bundle args = fragment.getArguments();
        FlutterEngineManager.BindFlutterInfo bindFlutterInfo;
        FlutterEngineManager flutterEngineManager = FlutterAdapterManager.getInstance().getFlutterEngineManager();
        if (flutterEngineManager == null) {
            // No shared manager registered: the fragment keeps its own one
            flutterEngineManager = new FlutterEngineManager();
            ((BaseFlutterFragment) fragment).setLocalFlutterEngineManager(flutterEngineManager);
            bindFlutterInfo = flutterEngineManager.startBindEngineWithIntent(context, false, intent, null);
        } else {
            bindFlutterInfo = flutterEngineManager.startBindEngineWithIntent(context, intent, null);
        }
        // The fragment reads the engine id back for bindFinish and unbindEngine, and uses the
        // param as the route in its onCreate intent. Setting destroy_engine_with_fragment to false
        // tells Flutter not to destroy the engine along with the fragment.
        args.putString(ARG_CACHED_ENGINE_ID, bindFlutterInfo.engine.id);
        args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, false);
        args.putString("param", bindFlutterInfo.param);
        return (T) fragment;
    }
}
