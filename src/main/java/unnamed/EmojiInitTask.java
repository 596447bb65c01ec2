/*
 * Lifecycle observer holding the Lifecycle given at construction; the EmojiCompatInitializer
 * argument is accepted but not stored.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class EmojiInitTask implements LifecycleObserver {
    public final Lifecycle callback;

    public EmojiInitTask(EmojiCompatInitializer initializer, Lifecycle callback) {
        this.callback = callback;
    }
}
