/*
 * Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler under a project name: handles one
 * encoded message that arrived on a channel and answers it through reply.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void encodeBuffer(ByteBuffer message, ReplyHandler reply);
}
