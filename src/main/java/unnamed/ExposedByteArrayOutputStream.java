/*
 * Exposes the internal buffer of a ByteArrayOutputStream without copying; the array can be longer
 * than the data, so only the first size() bytes are written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public byte[] getBuffer() {
        return this.buf;
    }

    public byte[] getBufferNonNull() {
        byte[] bufferNonNull = this.buf;
        bufferNonNull.getClass();
        return bufferNonNull;
    }

    public ExposedByteArrayOutputStream() {}

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }
}
