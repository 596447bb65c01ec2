package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public abstract class ActivityListenerHelper {
    // Only activities that expose a registry receive the event
    public static void dispatchEvent(Activity activity, Lifecycle.Event event) {
        if (activity instanceof RegistryHost) {
            ListenerRegistry registry = ((RegistryHost) activity).getRegistry();
            // A host without a registry drops the event; it is not kept for later.
            if (registry != null) {
                registry.handleEvent(event);
            }
        }
    }
}
