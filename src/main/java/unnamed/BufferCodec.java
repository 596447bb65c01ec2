/*
 * Declares how objects, channel requests and channel/method pairs are turned into ByteBuffers and
 * back, plus a file read that may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BufferCodec {

    ByteBuffer encodeWith(String channel, String method, Object object);

    ChannelBinding decodeRequest(ByteBuffer buffer);

    ByteBuffer encodeRequest(ChannelBinding request);

    ByteBuffer encode(Object object);

    Object decode(ByteBuffer buffer);

    ByteBuffer readFile(String channel, String method) throws IOException;
}
