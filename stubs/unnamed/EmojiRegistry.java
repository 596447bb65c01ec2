// Stand-in for androidx.emoji2's EmojiCompat.get(): the process-wide emoji registry.
package unnamed;

public final class EmojiRegistry {
    private static final EmojiRegistry INSTANCE = new EmojiRegistry();

    private EmojiRegistry() {
    }

    public static EmojiRegistry get() {
        return INSTANCE;
    }
}
