/*
 * Stand-in for Flutter's FlutterEngine: no Dart VM or renderer, only the messenger (executor) that
 * the app's channels are set up on.
 */
package unnamed;

import android.content.Context;

public class FlutterEngine {
    public final Context context;
    public final DartExecutor executor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    // For FlutterEngineGroup (a library fragment): the group's constructor, the engine's JNI (session, which spawns
    // further engines), its navigation channel (platformChannel) and the group subscriptions it holds.
    public static final Object SPAWN_ARGS = null;
    public io.flutter.embedding.engine.FlutterJNI session = new io.flutter.embedding.engine.FlutterJNI();
    public final PlatformChannel platformChannel = new PlatformChannel(new ChannelHandler(executor, "flutter/navigation"));
    public final java.util.List subscriptions = new java.util.ArrayList();

    public FlutterEngine(Context context, io.flutter.embedding.engine.FlutterJNI session, EngineSettings settings,
            boolean automaticallyRegisterPlugins, boolean waitForFirstFrame) {
        this(context);
        if (session != null) {
            this.session = session;
        }
        this.session.attachToNative();
    }
}
