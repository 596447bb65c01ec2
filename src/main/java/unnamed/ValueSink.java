package unnamed;

import java.io.IOException;

public interface ValueSink {
    /**
     * Both overloads return a sink, which lets calls be chained.
     */
    ValueSink add(FieldKey field, long value) throws IOException;

    ValueSink add(FieldKey field, Object value) throws IOException;
}
