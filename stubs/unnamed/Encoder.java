/*
 * Stand-in for firebase-encoders' ObjectEncoder under a project name: encodes a value into an encoder
 * context (ValueSink).
 */
package unnamed;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
