// Stand-in for the Flutter embedding: the shared body of FlutterActivity, FlutterFragment and any
// other Host. It takes the engine (cached, provided or new), attaches the host's activity to the
// engine's plugins, builds the FlutterView with the host's splash, starts Dart and releases all of
// it again. Nothing is rendered.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformPlugin;

class FlutterActivityAndFragmentDelegate {
    private Host host;
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private PlatformPlugin platformPlugin;

    FlutterActivityAndFragmentDelegate(Host host) {
        this.host = host;
    }

    FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    void onAttach(Context context) {
        if (flutterEngine == null) {
            setupFlutterEngine();
        }
        if (host.shouldAttachEngineToActivity()) {
            flutterEngine.getActivityControlSurface().attachToActivity(host.getActivity(), host.getLifecycle());
        }
        platformPlugin = host.providePlatformPlugin(host.getActivity(), flutterEngine);
        host.configureFlutterEngine(flutterEngine);
    }

    private void setupFlutterEngine() {
        String cachedEngineId = host.getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                        + cachedEngineId + "'");
            }
            return;
        }
        flutterEngine = host.provideFlutterEngine(host.getContext());
        if (flutterEngine == null) {
            // The embedding's delegate builds a new engine with the host's shell arguments and its
            // state-restoration choice, but this stub passes only the context, so neither
            // getFlutterShellArgs nor shouldRestoreAndSaveState is ever read here.
            flutterEngine = new FlutterEngine(host.getContext());
        }
    }

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = host.getContext();
        if (host.getRenderMode() == RenderMode.surface) {
            FlutterSurfaceView surfaceView = new FlutterSurfaceView(context,
                    host.getTransparencyMode() == TransparencyMode.transparent);
            host.onFlutterSurfaceViewCreated(surfaceView);
            flutterView = new FlutterView(context, surfaceView);
        } else {
            FlutterTextureView textureView = new FlutterTextureView(context);
            host.onFlutterTextureViewCreated(textureView);
            flutterView = new FlutterView(context, textureView);
        }
        flutterView.attachToFlutterEngine(flutterEngine);
        FrameLayout splashView = new FrameLayout(context);
        splashView.addView(flutterView);
        SplashScreen splashScreen = host.provideSplashScreen();
        if (splashScreen != null) {
            View splash = splashScreen.createSplashView(context, savedInstanceState);
            splashView.addView(splash);
            // the first frame: the splash hands over to Flutter
            splashScreen.transitionToFlutter(() -> splashView.removeView(splash));
        }
        // Called at once in this stub, while the embedding's delegate calls it only when the
        // engine reports its first rendered frame.
        host.onFlutterUiDisplayed();
        return splashView;
    }

    void onStart() {
        DartExecutor executor = flutterEngine.getDartExecutor();
        if (host.getCachedEngineId() != null || executor.isExecutingDart()) {
            return;
        }
        if (host.getInitialRoute() != null) {
            flutterEngine.getNavigationChannel().setInitialRoute(host.getInitialRoute());
        }
        executor.executeDartEntrypoint(new DartExecutor.DartEntrypoint(host.getAppBundlePath(),
                host.getDartEntrypointFunctionName()));
    }

    /**
     * This and the next three lifecycle steps do nothing in this stub, while the embedding's
     * delegate reports resume, pause and stop to Dart over the lifecycle channel.
     */
    void onResume() {
    }

    void onPostResume() {
    }

    void onPause() {
    }

    void onStop() {
    }

    void onDestroyView() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
            host.onFlutterUiNoLongerDisplayed();
            flutterView = null;
        }
    }

    void onDetach() {
        if (flutterEngine == null) {
            return;
        }
        if (host.shouldAttachEngineToActivity()) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
        }
        if (platformPlugin != null) {
            platformPlugin.destroy();
            platformPlugin = null;
        }
        host.cleanUpFlutterEngine(flutterEngine);
        if (host.shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
            if (host.getCachedEngineId() != null) {
                FlutterEngineCache.getInstance().remove(host.getCachedEngineId());
            }
        }
        flutterEngine = null;
    }

    /**
     * Ignored in this stub, while the embedding's delegate passes the intent on to the engine's
     * activity-aware plugins.
     */
    void onNewIntent(Intent intent) {
    }

    void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
        }
    }

    interface Host extends SplashScreenProvider {
        Context getContext();

        Activity getActivity();

        Lifecycle getLifecycle();

        FlutterShellArgs getFlutterShellArgs();

        String getCachedEngineId();

        boolean shouldDestroyEngineWithHost();

        String getDartEntrypointFunctionName();

        String getAppBundlePath();

        String getInitialRoute();

        RenderMode getRenderMode();

        TransparencyMode getTransparencyMode();

        FlutterEngine provideFlutterEngine(Context context);

        PlatformPlugin providePlatformPlugin(Activity activity, FlutterEngine flutterEngine);

        void configureFlutterEngine(FlutterEngine flutterEngine);

        void cleanUpFlutterEngine(FlutterEngine flutterEngine);

        boolean shouldAttachEngineToActivity();

        void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView);

        void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView);

        void onFlutterUiDisplayed();

        void onFlutterUiNoLongerDisplayed();

        boolean shouldRestoreAndSaveState();
    }
}
