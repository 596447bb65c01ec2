/*
 * Stand-in for firebase-encoders' AtProtobuf.ProtobufImpl under a project name (another name of IndexEncoder).
 */
package unnamed;

public final class CounterEncoder extends IndexEncoder {
    public CounterEncoder(int tag) {
        super(tag);
    }
}
