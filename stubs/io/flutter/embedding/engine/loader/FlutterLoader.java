// Stand-in for the Flutter engine's loader: there is no Dart code to load, so it only records
// that the app asked for it to start.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public final class FlutterLoader {
    private Context applicationContext;

    public void startInitialization(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public boolean initialized() {
        return applicationContext != null;
    }
}
