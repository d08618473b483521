/*
 * Connects the presentation method handler and the edit-text platform view to Flutter, under both
 * the old Registrar embedding and the FlutterPlugin one. setupChannel creates a fresh handler and
 * the channel named by CHANNEL_NAME, and teardownChannel unregisters and drops both. Activity
 * lifecycle callbacks pass the current binding, or null, to the handler and do nothing while no
 * handler exists, so activity state reaches it only after setupChannel has run.
 */
package com.lanvevik.plugin.presentation;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;

public class PresentationPlugin  implements FlutterPlugin, ActivityAware {
    private static final String CHANNEL_NAME = "com.lanvevik.plugin.presentation_plugin";
    /**
     * Platform view type id; Dart must create the view with this same viewType string.
     */
    private static final String VIEW_TYPE_ID = "presentation_edit_text";
    private PresentationMethodHandler presentationMethodHandler;
    private MethodChannel channel;

    /** Registration for the old (io.flutter.app.FlutterActivity) embedding. */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final PresentationPlugin plugin = new PresentationPlugin();
        plugin.setupChannel(registrar.messenger(),registrar.context());
        registrar .platformViewRegistry().registerViewFactory(VIEW_TYPE_ID, new PresentationEditViewFactory());
        // Tears the channel down when the old embedding destroys its native view; returning false
        // means the plugin does not keep that view alive.
        registrar.addViewDestroyListener(
                new PluginRegistry.ViewDestroyListener() {
                    @Override
                    public boolean onViewDestroy(FlutterNativeView view) {
                        plugin.teardownChannel();
                        return false;
                    }
                });
    }
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        setupChannel(binding.getBinaryMessenger(),binding.getApplicationContext());
        // The factory is registered again on every engine attach.
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE_ID, new PresentationEditViewFactory());
    }
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        teardownChannel();
    }
    /**
     * The handler already exists here because the engine attaches before any activity does.
     */
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        if(presentationMethodHandler != null) {
            presentationMethodHandler.setActivityBinding(binding);
        }

    }
    /**
     * Clears the activity during a configuration change; the reattach callback below restores the
     * new one.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        if(presentationMethodHandler != null) {
            presentationMethodHandler.setActivityBinding(null);
        }

    }
    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        if(presentationMethodHandler != null) {
            presentationMethodHandler.setActivityBinding(binding);
        }
    }
    @Override
    public void onDetachedFromActivity() {
        if(presentationMethodHandler != null) {
            presentationMethodHandler.setActivityBinding(null);
        }
    }
    private void setupChannel(BinaryMessenger messenger, Context context) {
        // A new handler is built on each setup, so its activity stays null until an activity
        // callback fills it.
        presentationMethodHandler = new PresentationMethodHandler(context);
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler(presentationMethodHandler);
    }
    private void teardownChannel() {
        // Unregister first so no call reaches the handler after it is dropped.
        channel.setMethodCallHandler(null);
        channel = null;
        presentationMethodHandler = null;
    }
}
