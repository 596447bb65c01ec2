/*
 * Defers system UI visibility changes to the view's message queue. Each change is wrapped, with
 * this listener and the new flags, in a VisibilityRunnable posted to the view.
 */
package unnamed;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final OverlayOwner owner;
    public final View view;

    public SystemUiVisibilityListener(OverlayOwner overlayOwner, View view) {
        this.owner = overlayOwner;
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        Runnable runnable = new VisibilityRunnable(this, visibility);
        this.view.post(runnable);
    }
}
