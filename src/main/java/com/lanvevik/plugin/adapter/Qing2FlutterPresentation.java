package com.lanvevik.plugin.adapter;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;

import com.lanvevik.plugin.adapter.bean.FlutterInfo;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationLifeCircles;
import com.lanvevik.plugin.adapter.receiver.AdapterEventReceiver;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.FlutterView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows a Flutter page on a second display. The engine is bound from the pool when the
 * presentation is created and unbound when it is dismissed; an intent kept with backupIntent is
 * pushed to the page as a route the next time the host shows it.
 */
public class Qing2FlutterPresentation extends Presentation {
    private final Intent intent;
    /**
     * Consumed and cleared by the next show, so each intent is pushed at most once.
     */
    private Intent backupIntent;
    /**
     * Created lazily, and only when FlutterAdapterManager has no shared manager. onCreate compares
     * against it to choose the non-keeping bind.
     */
    private FlutterEngineManager localFlutterEngineManager;
    private FlutterEngineManager.BindFlutterInfo bindFlutterInfo;
    private FlutterView flutterView;
    /**
     * Copy-on-write, so a listener may add listeners while the loops below iterate.
     */
    private final CopyOnWriteArrayList<FlutterPresentationLifeCircles> lifeCirclesListeners = new CopyOnWriteArrayList<>();

    public Qing2FlutterPresentation(Context outerContext, Display display, Intent intent) {
        super(outerContext, display);
        this.intent = intent;
    }

    /**
     * The shared engine manager when there is one, otherwise a private one whose engines are not
     * kept, as BaseFlutterActivity does.
     */
    private FlutterEngineManager getEngineManager() {
        // Looked up on every call rather than cached.
        FlutterEngineManager flutterEngineManager = FlutterAdapterManager.getInstance().getFlutterEngineManager();
        if (flutterEngineManager != null) {
            return flutterEngineManager;
        }
        if (localFlutterEngineManager == null) {
            localFlutterEngineManager = new FlutterEngineManager();
        }
        return localFlutterEngineManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngineManager engineManager = getEngineManager();
        // Only the private manager gets false, matching its engines not being kept.
        bindFlutterInfo = engineManager == localFlutterEngineManager
                ? engineManager.startBindEngineWithIntent(getContext(), false, intent, savedInstanceState)
                : engineManager.startBindEngineWithIntent(getContext(), intent, savedInstanceState);
        // Renders transparently, so the display shows through wherever Flutter draws nothing.
        flutterView = new FlutterView(getContext(), new FlutterSurfaceView(getContext(), true));
        flutterView.attachToFlutterEngine(bindFlutterInfo.engine.flutterEngine);
        setContentView(flutterView);
        // A warm engine gets the route as a navigator event; a new one has it as initial route.
        if (bindFlutterInfo.engine.state == FlutterEngineManager.EngineState.AVAILABLE) {
            sendEvent(bindFlutterInfo.intent);
        }
        for (FlutterPresentationLifeCircles lifeCircles : lifeCirclesListeners) {
            // Listeners get the bound intent, bindFlutterInfo.intent, not the constructor's
            // intent.
            lifeCircles.onCreate(getContext(), bindFlutterInfo.intent);
        }
        // Ends the bind only after the view is attached, the route is sent and the listeners have
        // run.
        engineManager.bindFinish(bindFlutterInfo.engine.id);
    }

    @Override
    public void show() {
        // super.show runs first, so on a first show onCreate and onStart have run before the route
        // is pushed.
        super.show();
        if (backupIntent != null) {
            Intent pushIntent = new Intent("com.lanvevik.qingcloud.flutter.navigator");
            pushIntent.putExtra("method", "push");
            pushIntent.putExtra("route", FlutterInfo.assembleRoute(backupIntent));
            // Cleared before sending, so the same intent is never pushed twice.
            backupIntent = null;
            sendEvent(pushIntent);
            for (FlutterPresentationLifeCircles lifeCircles : lifeCirclesListeners) {
                lifeCircles.onNewIntent(pushIntent);
            }
        }
    }

    /**
     * A presentation has no separate resume step, so listeners get start, resume and post-resume
     * together.
     */
    @Override
    protected void onStart() {
        super.onStart();
        for (FlutterPresentationLifeCircles lifeCircles : lifeCirclesListeners) {
            lifeCircles.onStart();
            lifeCircles.onResume();
            lifeCircles.onPostResume();
        }
    }

    /**
     * Called when the presentation is dismissed: the engine is released and the listeners hear
     * onDestroy once, then are dropped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Pause and stop come before the engine is released; destroy comes after.
        for (FlutterPresentationLifeCircles lifeCircles : lifeCirclesListeners) {
            lifeCircles.onPause();
            lifeCircles.onStop();
        }
        // Null after a first stop, so a repeated stop skips the unbind.
        if (bindFlutterInfo != null) {
            flutterView.detachFromFlutterEngine();
            getEngineManager().unbindEngine(bindFlutterInfo.engine.id);
            bindFlutterInfo = null;
        }
        for (FlutterPresentationLifeCircles lifeCircles : lifeCirclesListeners) {
            lifeCircles.onDestroy();
        }
        // Listeners are dropped here, so any needed for a later show must be added again.
        lifeCirclesListeners.clear();
    }

    /**
     * Kept until the host shows the presentation again.
     */
    public void backupIntent(Intent intent) {
        // A later call replaces an earlier one; only the latest intent is pushed.
        backupIntent = intent;
    }

    /**
     * Null and duplicates are ignored. Listeners added after onCreate miss its call.
     */
    public void addFlutterPresentationLifeCircles(FlutterPresentationLifeCircles lifeCircles) {
        if (lifeCircles != null && !lifeCirclesListeners.contains(lifeCircles)) {
            lifeCirclesListeners.add(lifeCircles);
        }
    }

    /**
     * Without a registered receiver the event is dropped, not queued.
     */
    private void sendEvent(Intent eventIntent) {
        AdapterEventReceiver eventReceiver = FlutterAdapterManager.getInstance().getEventReceiver();
        if (eventReceiver != null) {
            eventReceiver.onReceive(getContext(), eventIntent);
        }
    }
}
