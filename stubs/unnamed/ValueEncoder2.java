// Stand-in for firebase-encoders' ValueEncoder under a project name: encodes a value into a ValueWriter.
package unnamed;

import java.io.IOException;

public interface ValueEncoder2 {
    void encode(Object value, Object writer) throws IOException;
}
