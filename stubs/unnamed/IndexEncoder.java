/*
 * Stand-in for firebase-encoders' AtProtobuf.ProtobufImpl under a project name: a field's protobuf tag
 * (CounterEncoder, FieldTagImpl and FieldIndexImpl are the same thing under other names).
 */
package unnamed;

public class IndexEncoder {
    public final int tag;

    public IndexEncoder(int tag) {
        this.tag = tag;
    }
}
