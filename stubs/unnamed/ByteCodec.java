/*
 * Stand-in for Flutter's MessageCodec under a project name (the supertype of Utf8StringCodec):
 * turns a message into bytes and back.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
