/*
 * Stand-in for a firebase-encoders internal under a project name: registers a finished field-descriptor
 * chain (delegates to ProtoRegistry.register).
 */
package unnamed;

public final class Registrations {
    private Registrations() {
    }

    public static void register(Object descriptor) {
        ProtoRegistry.register(descriptor);
    }
}
