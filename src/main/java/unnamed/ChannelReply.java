/*
 * Sends a method-channel result according to kind. For kind 0, success and error values are
 * encoded with the codec of the handler bound to source and passed to the ReplyHandler, and
 * notImplemented replies null. For any other kind, success stores bytes into a ByteHolder, errors
 * are only logged, and notImplemented does nothing.
 */
package unnamed;

import android.util.Log;

public final class ChannelReply {
    public final int kind;
    public final Object source;
    public final Object reply;

    public ChannelReply(int kind, Object source, Object reply) {
        this.kind = kind;
        this.source = source;
        this.reply = reply;
    }

    private final void dispose() {
    }

    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (this.kind) {
            case 0:
                ((ReplyHandler) this.reply).reply(((ChannelHandler) ((ChannelBinding) this.source).handler).codec.encodeWith(errorCode, errorMessage, errorDetails));
                return;
            default:
                // For any kind other than 0 nothing is sent back; the error only reaches the log.
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
        }
    }

    public final void notImplemented() {
        switch (this.kind) {
            case 0:
                ((ReplyHandler) this.reply).reply(null);
                return;
            default:
                return;
        }
    }

    public final void success(Object result) {
        switch (this.kind) {
            case 0:
                ((ReplyHandler) this.reply).reply(((ChannelHandler) ((ChannelBinding) this.source).handler).codec.encode(result));
                return;
            default:
                ((ByteHolder) this.source).data = (byte[]) this.reply;
                return;
        }
    }
}
