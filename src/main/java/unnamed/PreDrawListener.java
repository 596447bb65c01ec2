/*
 * Cancels each frame until state.ready is true. On the first ready pass while a listener is
 * recorded, it unregisters itself and clears state.listener.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final DrawState state;
    public final RenderHostView view;

    public PreDrawListener(DrawState state, RenderHostView view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (state.ready && state.listener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            state.listener = null;
        }
        return state.ready;
    }
}
