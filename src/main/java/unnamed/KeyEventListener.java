/*
 * Declares one callback that receives a key event and a KeyEventCallback.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {
    void onKeyEvent(KeyEvent event, KeyEventCallback callback);
}
