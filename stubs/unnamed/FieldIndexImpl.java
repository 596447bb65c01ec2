/*
 * Stand-in for firebase-encoders' AtProtobuf.ProtobufImpl under a project name (another name of IndexEncoder).
 */
package unnamed;

public final class FieldIndexImpl extends IndexEncoder {
    public FieldIndexImpl(int tag) {
        super(tag);
    }
}
