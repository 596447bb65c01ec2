package unnamed;

/**
 * Answers a failed channel call on the UI thread. code tells the cause: 0 no image / 1 error (text
 * recognition, and 7 no bytes / 8 undecodable / 0 error when loading a picked image), 2 export
 * failed, 3 and 4 gallery save failed, 5 missing file / 6 error opening a document, 1 to 4 picked
 * document or backup unreadable. Like a cancelled pick, a failure answers null; opening a document
 * answers false, as when no viewer opens it.
 */
public final class ErrorCallback implements Runnable {
    public final ChannelReply reply;
    public final int code;

    public ErrorCallback(ChannelReply reply, int code) {
        this.reply = reply;
        this.code = code;
    }

    @Override
    public void run() {
        if (reply == null) {
            return;
        }
        if (code == 5 || code == 6) {
            reply.success(Boolean.FALSE);
        } else {
            reply.success(null);
        }
    }
}
