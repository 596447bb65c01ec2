/*
 * Stand-in for firebase-encoders internals under a project name: register and the next field tag of
 * a field-descriptor chain; they delegate to ProtoRegistry.
 */
package unnamed;

public final class DescriptorChains {
    private DescriptorChains() {
    }

    public static void register(Object descriptor) {
        ProtoRegistry.register(descriptor);
    }

    public static ProtoRegistry withTag(Object inner, int tag) {
        return ProtoRegistry.withTag(inner, tag);
    }

    public static ProtoRegistry withIndex(Object inner, int tag) {
        return ProtoRegistry.withTag(inner, tag);
    }
}
