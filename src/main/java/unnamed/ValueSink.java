/*
 * Sink that takes a long or object value per field descriptor. Each add returns a ValueSink and
 * may throw IOException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public interface ValueSink {
    ValueSink add(FieldDescriptor field, long value) throws IOException;

    ValueSink add(FieldDescriptor field, Object value) throws IOException;
}
