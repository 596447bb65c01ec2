/*
 * Stand-in for firebase-encoders internals under a project name: register and build (the next field
 * tag) of a field-descriptor chain; they delegate to ProtoRegistry.
 */
package unnamed;

public final class ClassRegistryOne {
    private ClassRegistryOne() {
    }

    public static void register(Object descriptor) {
        ProtoRegistry.register(descriptor);
    }

    public static ProtoRegistry build(Object inner, int tag) {
        return ProtoRegistry.withTag(inner, tag);
    }
}
