/*
 * Stand-in for a firebase-encoders internal under a project name: a field-descriptor chain step that
 * gives what was built so far (a ClassEncoderFactory step) its next field tag (withTag). register keeps
 * each finished chain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProtoRegistry {
    static final List<Object> REGISTERED = new ArrayList<>();

    public final Object inner;
    public final int tag;

    private ProtoRegistry(Object inner, int tag) {
        this.inner = inner;
        this.tag = tag;
    }

    public static ProtoRegistry withTag(Object inner, int tag) {
        return new ProtoRegistry(inner, tag);
    }

    /** Keeps a finished descriptor chain. */
    public static void register(Object descriptor) {
        synchronized (REGISTERED) {
            REGISTERED.add(descriptor);
        }
    }
}
