// Stand-in for androidx.emoji2's MetadataRepo: the emoji typeface and the char array of all emoji, two chars
// per emoji.
package unnamed;

import android.graphics.Typeface;

public final class EmojiMetadataRepo {
    public final Typeface typeface;
    public final char[] chars;

    public EmojiMetadataRepo(Typeface typeface, char[] chars) {
        this.typeface = typeface;
        this.chars = chars;
    }
}
