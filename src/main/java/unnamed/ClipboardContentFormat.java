/*
 * Maps a MIME type string to a clipboard content format, and throws NoSuchFieldException for any
 * type it does not recognise.
 */
package unnamed;

public enum ClipboardContentFormat {
    PLAIN_TEXT;

    public static ClipboardContentFormat fromMimeType(String mimeType) throws NoSuchFieldException {
        // With only PLAIN_TEXT declared, the check ignores the loop variable, so "text/plain"
        // returns PLAIN_TEXT and anything else, including null, reaches the throw.
        for (ClipboardContentFormat clipboardContentFormat : values()) {
            clipboardContentFormat.getClass();
            if ("text/plain".equals(mimeType)) {
                return clipboardContentFormat;
            }
        }
        throw new NoSuchFieldException(ClassEncoderFactory.prepend("No such ClipboardContentFormat: ", mimeType));
    }
}
