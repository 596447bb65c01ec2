/*
 * Declares one write operation taking a ChannelBinding and a ChannelReply.
 */
package unnamed;

public interface EncodeWriter {
    void write(ChannelBinding channelBinding, ChannelReply channelReply);
}
