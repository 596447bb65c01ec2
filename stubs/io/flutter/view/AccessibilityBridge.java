// Stand-in for Flutter's io.flutter.view.AccessibilityBridge with the member names R8 left (Flutter's embedding is
// not served): b the accessibility channel, c the system AccessibilityManager, r the view's accessibility-change
// handler, t whether the bridge was released, k(on) accessible navigation (nothing here reads it).
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.AccessibilityChangeHandler;
import unnamed.SemanticsChannel;

public class AccessibilityBridge {
    public final SemanticsChannel b;
    public final AccessibilityManager c;
    public AccessibilityChangeHandler r;
    public boolean t;

    public AccessibilityBridge(SemanticsChannel channel, AccessibilityManager manager) {
        this.b = channel;
        this.c = manager;
    }

    public void k(boolean on) {
    }
}
