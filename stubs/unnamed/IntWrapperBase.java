// Stand-in for the (unidentified) superclass of IntWrapper: one int value.
package unnamed;

public class IntWrapperBase {

    public IntWrapperBase(int value) {
    }
}
