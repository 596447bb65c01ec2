// Stand-in for Flutter's FlutterLoader: locates the app bundle and marks initialization done (no Flutter engine or
// native library here).
package unnamed;

import android.content.Context;

public final class FlutterLoader {
    public static final class Settings {
        public final Object appBundlePath;

        public Settings(Object appBundlePath) {
            this.appBundlePath = appBundlePath;
        }
    }

    public boolean initialized;
    public Settings settings;

    public void startInitialization(Context context) {
        if (settings == null) {
            settings = new Settings("flutter_assets");
        }
    }

    public void ensureInitializationComplete(Context context, String[] args) {
        startInitialization(context);
        initialized = true;
    }
}
