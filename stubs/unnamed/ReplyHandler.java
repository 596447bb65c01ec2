/*
 * Stand-in for Flutter's BinaryMessenger.BinaryReply under a project name: receives the encoded
 * answer to one message (null when nobody answered).
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ReplyHandler {
    void reply(ByteBuffer reply);
}
