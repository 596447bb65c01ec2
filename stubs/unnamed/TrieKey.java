// Stand-in for androidx.emoji2's EmojiMetadata: one emoji of a metadata repo (index), its flatbuffer item and its
// code points (keyAt).
package unnamed;

public final class TrieKey {
    public final EmojiMetadataRepo source;
    public final int index;
    public final BaseView metadataItem;
    public final int[] codepoints;

    public TrieKey(EmojiMetadataRepo source, int index, BaseView metadataItem, int[] codepoints) {
        this.source = source;
        this.index = index;
        this.metadataItem = metadataItem;
        this.codepoints = codepoints;
    }

    public BaseView item() {
        return metadataItem;
    }

    public int keyAt(int i) {
        return codepoints[i];
    }
}
