/*
 * Stand-in for a firebase-encoders internal under a project name: a field-descriptor chain step that
 * gives what was built so far (a ClassEncoderFactory step) its next field tag. withTag is the one
 * implementation; the other tag names delegate to it. register keeps each finished chain.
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

    public static ProtoRegistry chain(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry chainIndexed(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry counterAt(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry field(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry indexAt(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry nestedField(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry nextTag(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry nextTargetTag(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry tagClassRegistry(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry tagConverterTarget(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry tagged(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry taggedIndexed(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry withFieldNumber(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry withFieldNumberEntry(Object inner, int tag) { return withTag(inner, tag); }
    public static ProtoRegistry withIndex(Object inner, int tag) { return withTag(inner, tag); }

    /** Keeps a finished descriptor chain. */
    public static void register(Object descriptor) {
        synchronized (REGISTERED) {
            REGISTERED.add(descriptor);
        }
    }
}
