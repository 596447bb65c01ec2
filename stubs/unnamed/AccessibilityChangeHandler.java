// Stand-in for the accessibility-change listener Flutter's FlutterView gives its AccessibilityBridge: its view.
package unnamed;

public final class AccessibilityChangeHandler {
    public final Object view;

    public AccessibilityChangeHandler(Object view) {
        this.view = view;
    }
}
