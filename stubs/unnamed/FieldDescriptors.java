/*
 * Stand-in for a firebase-encoders internal under a project name: one step of a field-descriptor chain
 * (delegates to ClassEncoderFactory.forType).
 */
package unnamed;

public final class FieldDescriptors {
    private FieldDescriptors() {
    }

    public static ClassEncoderFactory tagged(Class<?> type, Object inner) {
        return ClassEncoderFactory.forType(type, inner);
    }

    public static ClassEncoderFactory indexed(Class<?> type, Object inner) {
        return ClassEncoderFactory.forType(type, inner);
    }
}
