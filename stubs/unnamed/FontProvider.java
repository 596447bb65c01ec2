// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig.create: looks up the system's downloadable emoji
// font provider. There is none outside a device (no provider package to query), so the lookup finds none.
package unnamed;

public final class FontProvider {
    private FontProvider() {}

    public static FontLookup lookup(Object request) {
        return null;
    }
}
