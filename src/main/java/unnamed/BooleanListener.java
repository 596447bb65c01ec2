/*
 * Declares a state-change callback with an optional toggle hook that defaults to doing nothing.
 */
package unnamed;

public abstract class BooleanListener {
    public abstract void onStateChanged(boolean booleanValue);

    public void onToggled(boolean booleanValue) {
    }
}
