/*
 * Stand-in for a firebase-encoders internal under a project name: one step of a field-descriptor chain
 * (delegates to ClassEncoderFactory.forType).
 */
package unnamed;

public final class Bindings {
    private Bindings() {
    }

    public static ClassEncoderFactory encoderFor(Class<?> type, Object inner) {
        return ClassEncoderFactory.forType(type, inner);
    }
}
