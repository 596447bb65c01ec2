/*
 * Stand-in for Flutter's DartExecutor/DartMessenger (the engine's BinaryMessenger, MessageChannel
 * under a project name). The platform side registers channel handlers here; the Dart side is
 * whatever `dart` is set to (the start command's stand-in): platform-to-Dart messages go to it, and
 * it sends Dart-to-platform messages with handleMessageFromDart.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements MessageChannel {
    /** The Dart side of the stand-in: receives what the platform sends on any channel. */
    public interface DartSide {
        void onMessageFromPlatform(String channel, ByteBuffer message, ReplyHandler reply);
    }

    private final ConcurrentHashMap<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    /** For FlutterEngineGroup: runs a Dart entrypoint; there is no Dart VM here. */
    public void execute(DartEntrypoint entrypoint, java.util.List args) {
    }
    public volatile DartSide dart;

    @Override
    public void byteSubscribe(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public MessengerTaskQueue onByteMessage(MessengerTaskQueue taskQueue) {
        return taskQueue;
    }

    @Override
    public void onStringMessage(String channel, MessageHandler handler, MessengerTaskQueue taskQueue) {
        byteSubscribe(channel, handler);
    }

    @Override
    public void onBytePublish(String channel, ByteBuffer message, ReplyHandler callback) {
        DartSide side = dart;
        if (side != null) {
            side.onMessageFromPlatform(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    /** A message from the Dart side; with no handler on the channel the answer is null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, ReplyHandler reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.encodeBuffer(message, reply);
    }
}
