// Stand-in for the Flutter embedding: the view that shows an engine's UI (a plain FrameLayout
// around its surface or texture view; nothing is rendered, so attaching an engine keeps nothing).
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context, FlutterSurfaceView flutterSurfaceView) {
        super(context);
        addView(flutterSurfaceView);
    }

    public FlutterView(Context context, FlutterTextureView flutterTextureView) {
        super(context);
        addView(flutterTextureView);
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void detachFromFlutterEngine() {
    }

    public enum RenderMode {
        surface,
        texture
    }

    public enum TransparencyMode {
        opaque,
        transparent
    }
}
