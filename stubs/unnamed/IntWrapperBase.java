// Stand-in for the (unidentified) superclass of IntWrapper: one int value.
package unnamed;

public class IntWrapperBase {
    public final int value;

    public IntWrapperBase(int value) {
        this.value = value;
    }
}
