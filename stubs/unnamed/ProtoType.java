// Stand-in for the message class of MlkitBarcodeMessage's two repeated fields (named in its field info).
package unnamed;

public final class ProtoType {
    private ProtoType() {
    }
}
