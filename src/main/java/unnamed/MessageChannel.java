/*
 * Messaging channel contract: subscribe handlers per channel name, optionally with a task queue,
 * and publish ByteBuffer messages with a reply callback.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageChannel {
    void byteSubscribe(String channel, MessageHandler handler);

    MessengerTaskQueue onByteMessage(MessengerTaskQueue taskQueue);

    void onStringMessage(String channel, MessageHandler handler, MessengerTaskQueue taskQueue);

    void onBytePublish(String channel, ByteBuffer message, ReplyHandler callback);
}
