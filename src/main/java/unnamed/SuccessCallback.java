package unnamed;

/**
 * Answers a channel call with its result on the UI thread. kind tells the caller: 0 recognised
 * text, 1 saved export name, 2 saved gallery image name; each is sent as it is.
 */
public final class SuccessCallback implements Runnable {
    public final ChannelReply reply;
    public final Object value;
    public final int kind;

    public SuccessCallback(ChannelReply reply, Object value, int kind) {
        this.reply = reply;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        reply.success(value);
    }
}
