// Stand-in for androidx.core's NotificationCompat.Builder.limitCharSequenceLength: cuts text to 5120 chars.
package unnamed;

public final class TextCompat {
    private TextCompat() {
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }
}
