// Stand-in for Flutter's platform view registry: keeps the factories by view type, and makes a
// view when the Dart side asks for one.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** The Dart side creates a view of a registered type, with its id and creation arguments. */
    public PlatformView createView(String viewTypeId, int viewId, Object creationArgs) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("no factory for the view type " + viewTypeId);
        }
        return factory.create(context, viewId, creationArgs);
    }
}
