// Stand-in for the Flutter embedding: hands v1 plugins (registerWith(Registrar)) a Registrar
// backed by the engine: the application context, the engine's messenger and platform views, and
// the activity the engine is attached to.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class ShimPluginRegistry implements PluginRegistry {
    private final Aggregate aggregate = new Aggregate();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(aggregate);
    }

    /**
     * This stub ignores pluginKey and returns a fresh registrar on every call. Flutter's registry
     * instead throws IllegalStateException when the same key is registered twice.
     */
    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public Activity activity() {
                return aggregate.activityBinding == null ? null : aggregate.activityBinding.getActivity();
            }

            @Override
            public Context context() {
                return aggregate.binding.getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return aggregate.binding.getBinaryMessenger();
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return aggregate.binding.getPlatformViewRegistry();
            }

            @Override
            public Registrar addViewDestroyListener(ViewDestroyListener listener) {
                return this;
            }
        };
    }

    /** The one engine plugin through which all the v1 registrars see the engine. */
    private static class Aggregate implements FlutterPlugin, ActivityAware {
        private FlutterPluginBinding binding;
        private ActivityPluginBinding activityBinding;

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            this.binding = null;
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityBinding = binding;
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            activityBinding = null;
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            activityBinding = binding;
        }

        @Override
        public void onDetachedFromActivity() {
            activityBinding = null;
        }
    }
}
