// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader: loads the emoji
// font's metadata on executor. The stand-in has no downloadable-font provider to load from.
package unnamed;

import java.util.concurrent.Executor;

public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;

    public void load(InitCallback callback) {
        callback.onFailure(new IllegalStateException("No downloadable font provider"));
    }
}
