/*
 * Embeds a Flutter screen in a fragment whose engine is bound through a FlutterEngineManager. It
 * relays its lifecycle to the host event receiver and to registered FlutterPresentationLifeCircles
 * listeners. BaseFlutterFragmentBuilder creates it, binds the engine, and stores the engine id and
 * route param in its arguments, which this class reads back. When the view is created it sends an
 * onCreate navigator intent and calls bindFinish, and on destroy it calls unbindEngine with the
 * same id. Both calls go to the fragment's own manager when no shared one is registered in
 * FlutterAdapterManager, and to the shared one otherwise.
 */
package com.lanvevik.plugin.adapter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvevik.plugin.adapter.AdapterPlugin;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.FlutterEngineManager;
import com.lanvevik.plugin.adapter.bean.FlutterInfo;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationLifeCircles;
import com.lanvevik.plugin.adapter.receiver.AdapterEventReceiver;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseFlutterFragment extends FlutterFragment {
    /**
     * Created on the first add and null until then, so each forwarding method checks it first.
     * Copy-on-write iteration walks a snapshot, so a listener that removes itself during a
     * callback does not disturb the loop.
     */
    private CopyOnWriteArrayList<FlutterPresentationLifeCircles> lifeCirclesListeners;
    /**
     * Set by the builder only when no shared manager was registered at build time, and null
     * otherwise.
     */
    private FlutterEngineManager localFlutterEngineManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Looks up the AdapterPlugin in the attached engine's plugin registry, and returns null when
     * the fragment has no engine.
     */
    private AdapterPlugin getAdapterPlugin() {
        FlutterEngine flutterEngine = getFlutterEngine();
        if (flutterEngine != null) {
            return (AdapterPlugin) flutterEngine.getPlugins().get(AdapterPlugin.class);
        }
        return null;
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        Log.e("flutter", "Qing2FlutterActivityV2 configureFlutterEngine");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Use the fragment's own manager only while no shared one is registered, the same choice
        // the builder made when binding. The id is the one the builder stored. A fragment the
        // system recreated has lost its own manager and, with no shared one, unbinds nothing.
        if (localFlutterEngineManager != null && FlutterAdapterManager.getInstance().getFlutterEngineManager() == null) {
            localFlutterEngineManager.unbindEngine(getArguments().getString(ARG_CACHED_ENGINE_ID));
        } else if (FlutterAdapterManager.getInstance().getFlutterEngineManager() != null) {
            FlutterAdapterManager.getInstance().getFlutterEngineManager().unbindEngine(getArguments().getString(ARG_CACHED_ENGINE_ID));
        }
        Log.e("cc_flutter,", "Qing2FlutterPresentation,onDestroy.");
        // Every listener hears onDestroy once, and then the list is emptied so the fragment no
        // longer holds references to them.
        if (lifeCirclesListeners != null) {
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onDestroy();
            }
            lifeCirclesListeners.clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("flutter", "Qing2FlutterActivityV2 onFlutterInitialStart");
        // The onCreate intent carries the route that the builder stored under "param". Listeners
        // get onCreate only when an event receiver is registered, so with no receiver neither of
        // them is told.
        AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
        if (eventReceiver != null) {
            Log.e("flutter", "Qing2FlutterActivityV2 onFlutterInitialStart:onReceive");
            Intent intent = new Intent();
            intent.putExtra("route", getArguments().getString("param"));
            intent.setAction("com.lanvevik.qingcloud.flutter.navigator");
            intent.putExtra("method", "onCreate");
            eventReceiver.onReceive(getContext(), intent);
            if (lifeCirclesListeners != null) {
                for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                    l.onCreate(view.getContext(), intent);
                }
            }
        }
        // bindFinish makes the same manager choice as onDestroy, so binding and unbinding reach
        // the same manager as long as the shared registration does not change in between.
        if (localFlutterEngineManager != null && FlutterAdapterManager.getInstance().getFlutterEngineManager() == null) {
            localFlutterEngineManager.bindFinish(getArguments().getString(ARG_CACHED_ENGINE_ID));
        } else if (FlutterAdapterManager.getInstance().getFlutterEngineManager() != null) {
            FlutterAdapterManager.getInstance().getFlutterEngineManager().bindFinish(getArguments().getString(ARG_CACHED_ENGINE_ID));
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // A non-empty route replaces the incoming intent with a fresh FlutterActivity intent whose
        // initial route is that route, so the incoming intent's other extras are not carried over.
        // An empty route keeps the original intent.
        String route = FlutterInfo.assembleRoute(intent);
        if (!TextUtils.isEmpty(route)) {
            intent = FlutterActivity.withNewEngine().initialRoute(route).build(getContext());
        }
        // Either way the intent is marked as a navigator push with the route. Flutter, then the
        // event receiver, then each listener sees it, in that order.
        intent.setAction("com.lanvevik.qingcloud.flutter.navigator");
        intent.putExtra("method", "push");
        intent.putExtra("route", route);

        super.onNewIntent(intent);
        Log.e("flutter", "Qing2FlutterActivityV2 onNewIntent");
        AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
        if (eventReceiver != null) {
            eventReceiver.onReceive(getContext(), intent);
        }
        if (lifeCirclesListeners != null) {
            Log.e("cc_flutter,", "Qing2FlutterPresentation,onNewIntent");
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onNewIntent(intent);
            }
        }
    }

    public void setLocalFlutterEngineManager(FlutterEngineManager localFlutterEngineManager) {
        this.localFlutterEngineManager = localFlutterEngineManager;
    }

    /**
     * Ignores null and any listener already present by equals, so adding the same listener twice
     * still yields one callback per event.
     */
    public void addFlutterPresentationLifeCircles(FlutterPresentationLifeCircles lifeCircles) {
        if (lifeCirclesListeners == null) {
            lifeCirclesListeners = new CopyOnWriteArrayList<>();
        }
        if (lifeCircles != null && !lifeCirclesListeners.contains(lifeCircles)) {
            lifeCirclesListeners.add(lifeCircles);
        }
    }

    /**
     * Does nothing before the first add; otherwise it removes the listener by equals.
     */
    public void removeFlutterPresentationLifeCircles(FlutterPresentationLifeCircles lifeCircles) {
        if (lifeCirclesListeners == null) {
            return;
        }
        lifeCirclesListeners.remove(lifeCircles);
    }

    @Override
    public void onResume() {
        // Each of the four lifecycle callbacks calls super first and then forwards the event to
        // the listeners in the order they were added.
        super.onResume();
        Log.e("cc_flutter", "Qing2FlutterPresentation,onResume");
        if (lifeCirclesListeners != null) {
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("cc_flutter", "Qing2FlutterPresentation,onPause");
        if (lifeCirclesListeners != null) {
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("cc_flutter", "Qing2FlutterPresentation,onStart");
        if (lifeCirclesListeners != null) {
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("cc_flutter", "Qing2FlutterPresentation,onStop");
        if (lifeCirclesListeners != null) {
            for (FlutterPresentationLifeCircles l : lifeCirclesListeners) {
                l.onStop();
            }
        }
    }
}
