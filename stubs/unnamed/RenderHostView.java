// Stand-in for Flutter's FlutterView as AccessibilityStateListener and PreDrawListener read it: a view whose engine's renderer holds
// the engine JNI.
package unnamed;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

public class RenderHostView extends View {
    public static final class Renderer {
        public final FlutterJNI flutterJni;

        public Renderer(FlutterJNI flutterJni) {
            this.flutterJni = flutterJni;
        }
    }

    public static final class Engine {
        public final Renderer renderer;

        public Engine(Renderer renderer) {
            this.renderer = renderer;
        }
    }

    public Engine engine;

    public RenderHostView(Context context) {
        super(context);
    }
}
