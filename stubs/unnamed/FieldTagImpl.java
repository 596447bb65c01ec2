/*
 * Stand-in for firebase-encoders' AtProtobuf.ProtobufImpl under a project name (another name of IndexEncoder).
 */
package unnamed;

public final class FieldTagImpl extends IndexEncoder {
    public FieldTagImpl(int tag) {
        super(tag);
    }
}
