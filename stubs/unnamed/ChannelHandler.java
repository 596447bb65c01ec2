/*
 * Stand-in for Flutter's MethodChannel under a project name: a named channel on a messenger. It
 * hands each incoming call to its call handler (EncodeWriter = MethodCallHandler) with a reply
 * (ChannelReply kind 0) that answers through the codec, and sends calls to the Dart side with
 * invokeMethod.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

public class ChannelHandler {
    public final MessageChannel messenger;
    public final String name;
    public final BufferCodec codec;

    public ChannelHandler(MessageChannel messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = StandardMethodCodec.INSTANCE;
    }

    public void setMethodCallHandler(final EncodeWriter handler) {
        messenger.byteSubscribe(name, handler == null ? null : new MessageHandler() {
            @Override
            public void encodeBuffer(ByteBuffer message, ReplyHandler reply) {
                ChannelBinding call = codec.decodeRequest(message);
                call.handler = ChannelHandler.this;
                try {
                    handler.write(call, new ChannelReply(0, call, reply));
                } catch (RuntimeException e) {
                    Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                    reply.reply(codec.encodeWith("error", e.getMessage(), null));
                }
            }
        });
    }

    /** Sends a call to the Dart side; callback (may be null) gets the encoded answer envelope. */
    public void invokeMethod(String method, Object arguments, ReplyHandler callback) {
        messenger.onBytePublish(name, codec.encodeRequest(new ChannelBinding(method, arguments)), callback);
    }
}
