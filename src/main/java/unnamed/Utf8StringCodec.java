/*
 * A ByteCodec that turns a String into a direct ByteBuffer of its UTF-8 bytes and turns a buffer
 * back into a String. A null input gives null in both directions, and the static helpers also
 * serve the instance methods.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class Utf8StringCodec implements ByteCodec {

    public static final Charset UTF8;

    public static final Utf8StringCodec INSTANCE;

    static {
        UTF8 = Charset.forName("UTF8");
        INSTANCE = new Utf8StringCodec();
    }

    public static String decodeString(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return null;
        }
        // Only the bytes between position and limit are decoded; for example, position 2 and limit
        // 10 decode 8 bytes.
        int remaining = byteBuffer.remaining();
        byte[] array;
        int offset;
        // Heap buffers are read in place from their position, which does not move.
        // Direct buffers are copied out, which advances their position.
        if (byteBuffer.hasArray()) {
            array = byteBuffer.array();
            offset = byteBuffer.arrayOffset() + byteBuffer.position();
        } else {
            array = new byte[remaining];
            byteBuffer.get(array);
            offset = 0;
        }
        return new String(array, offset, remaining, UTF8);
    }

    public static ByteBuffer encodeString(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes(UTF8);
        // The buffer is exactly as long as the encoded bytes, so an input with multi-byte
        // characters gives a buffer longer than str.length().
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    @Override
    public final ByteBuffer encode(Object value) {
        return encodeString((String) value);
    }

    @Override
    public final Object decode(ByteBuffer byteBuffer) {
        return decodeString(byteBuffer);
    }
}
