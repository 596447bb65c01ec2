// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig: the config found for the emoji font provider,
// with its metadata loader.
package unnamed;

public final class FontLookup {
    public final FontLoader loader;

    public FontLookup(FontLoader loader) {
        this.loader = loader;
    }
}
