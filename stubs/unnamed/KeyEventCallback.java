/*
 * Stand-in for Flutter's KeyEventChannel.EventResponseHandler: told whether the framework handled
 * a key event.
 */
package unnamed;

public interface KeyEventCallback {
    void onHandled(boolean handled);
}
