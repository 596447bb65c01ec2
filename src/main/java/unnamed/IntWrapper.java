/*
 * A final subclass that passes its int value straight to IntWrapperBase's constructor.
 */
package unnamed;

public final class IntWrapper extends IntWrapperBase {
    public IntWrapper(int value) {
        super(value);
    }
}
