// Stand-in for firebase-encoders-json's default fallback encoder: a type with no registered encoder fails.
package unnamed;

import java.io.IOException;

public final class FallbackEncoder implements Encoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    private FallbackEncoder() {
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
