package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.LifecycleObserver;

public final class EmojiInitTask implements LifecycleObserver {
    public final ObservedLifecycle callback;

    /**
     * The initializer argument is not stored; only the callback is kept.
     */
    public EmojiInitTask(EmojiCompatInitializer initializer, ObservedLifecycle callback) {
        this.callback = callback;
    }
}
