/*
 * Stand-in for the part of Flutter's RestorationChannel that ChannelReply's non-zero kinds write:
 * the restoration data pushed to the framework.
 */
package unnamed;

public class ByteHolder {
    public byte[] data;
}
