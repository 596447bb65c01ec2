/*
 * Stand-in for firebase-encoders' AtProtobuf.ProtobufImpl under a project name: a field's protobuf
 * tag.
 */
package unnamed;

public class IndexEncoder {
    public final int tag;

    public IndexEncoder(int tag) {
        this.tag = tag;
    }
}
