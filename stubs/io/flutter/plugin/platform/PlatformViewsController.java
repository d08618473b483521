// Stand-in for the Flutter embedding: keeps the view factories and the views Dart created.
// createForDart/disposeForDart play the Dart side: the factory makes the view, it is attached to
// the Flutter view, as 1.22's virtual displays do, and laid out at the size of the screen.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public PlatformViewRegistry getRegistry() {
        return this;
    }

    public PlatformView createForDart(Context context, String viewType, int id, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        PlatformView view = factory.create(context, id, args);
        // A reused id replaces the old view without disposing it; Flutter throws
        // IllegalStateException instead.
        views.put(id, view);
        View androidView = view.getView();
        view.onFlutterViewAttached(new View(context));
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        androidView.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        androidView.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return view;
    }

    public void disposeForDart(int id) {
        PlatformView view = views.remove(id);
        if (view != null) {
            view.onFlutterViewDetached();
            view.dispose();
        }
    }
}
