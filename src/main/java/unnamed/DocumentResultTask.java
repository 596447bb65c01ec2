package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * Answers pickDocumentFile for a non-image document: its name, kind "file", the data or file URI,
 * MIME type and size.
 */
public final class DocumentResultTask implements Runnable {
    public final ChannelReply reply;
    public final Ref.ObjectRef name;
    public final String dataUri;
    public final String mimeType;
    public final byte[] bytes;

    public DocumentResultTask(ChannelReply reply, Ref.ObjectRef name, String dataUri, String mimeType, byte[] bytes) {
        this.reply = reply;
        this.name = name;
        this.dataUri = dataUri;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (reply == null) {
            return;
        }
        Map map = MapBuilder.mapOf(new Pair("name", name.element), new Pair("kind", "file"),
                new Pair("dataUri", dataUri), new Pair("mimeType", mimeType), new Pair("sizeBytes", bytes.length));
        reply.success(map);
    }
}
