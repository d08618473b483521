// Stand-in for the Flutter embedding: the surface a FlutterView paints into.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context, boolean renderTransparently) {
        // renderTransparently is ignored; the real view makes its surface see-through.
        super(context);
    }
}
