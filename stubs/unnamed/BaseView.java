// Stand-in for FlatBuffers' com.google.flatbuffers.Table (emoji2's MetadataItem is one): a table in a byte buffer
// at position; offset(field) is the field's offset in the table's vtable, 0 when the field is absent.
package unnamed;

import java.nio.ByteBuffer;

public class BaseView {
    public ByteBuffer buffer;
    public int position;

    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
