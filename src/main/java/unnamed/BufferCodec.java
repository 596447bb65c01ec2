package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BufferCodec {

    ByteBuffer encodeWith(String channel, String method, Object object);

    MethodRequest decodeRequest(ByteBuffer buffer);

    ByteBuffer encodeRequest(MethodRequest request);

    ByteBuffer encode(Object object);

    Object decode(ByteBuffer buffer);

    ByteBuffer readFile(String channel, String method) throws IOException;
}
