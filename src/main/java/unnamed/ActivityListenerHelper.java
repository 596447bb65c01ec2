package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public abstract class ActivityListenerHelper {
    // Only activities that expose a registry receive the listener
    public static void attachListener(Activity activity, Lifecycle.Event listener) {
        if (activity instanceof RegistryHost) {
            ListenerRegistry registry = ((RegistryHost) activity).getRegistry();
            // A host without a registry drops the listener; it is not kept for later.
            if (registry != null) {
                registry.handleEvent(listener);
            }
        }
    }
}
