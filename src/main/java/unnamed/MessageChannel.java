package unnamed;

import java.nio.ByteBuffer;

public interface MessageChannel {
    void byteSubscribe(String channel, MessageHandler handler);

    TaskQueue onByteMessage(TaskQueue taskQueue);

    void onStringMessage(String channel, MessageHandler handler, TaskQueue taskQueue);

    void onBytePublish(String channel, ByteBuffer message, ReplyHandler callback);
}
