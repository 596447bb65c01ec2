/*
 * Stand-in for firebase-encoders' FieldDescriptor under a project name: the field a ValueSink.add writes.
 */
package unnamed;

public final class FieldKey {

    public FieldKey(String name) {
    }
}
