/*
 * Lifecycle callback that keeps a SessionOwner reference but takes no action on any onEvent call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class SessionListener implements SessionCallback {
    public final SessionOwner owner;

    public SessionListener(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }

    @Override
    public final void onEvent(SheetHost sheet, Lifecycle.Event event) {
    }
}
