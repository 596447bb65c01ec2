// Stand-in for Flutter's io.flutter.view.AccessibilityBridge with the member names R8 left (Flutter's embedding is
// not served): b the accessibility channel, c the system AccessibilityManager, r the view's accessibility-change
// handler, t whether the bridge was released, k(on) sets accessible navigation.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.AccessibilityChangeHandler;
import unnamed.SemanticsChannel;

public class AccessibilityBridge {
    public final SemanticsChannel b;
    public final AccessibilityManager c;
    public AccessibilityChangeHandler r;
    public boolean t;
    public boolean accessibleNavigation;

    public AccessibilityBridge(SemanticsChannel channel, AccessibilityManager manager) {
        this.b = channel;
        this.c = manager;
    }

    public void k(boolean on) {
        accessibleNavigation = on;
    }
}
