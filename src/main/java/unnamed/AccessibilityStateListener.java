/*
 * Reacts to the system accessibility on/off change by switching the Flutter engine's semantics and
 * adjusting whether the host view draws. Nothing happens while bridge.t is true. Enabling turns
 * semantics on. Disabling first calls bridge.k(false) and then turns semantics off. When bridge.r
 * holds a handler, its view is told whether to draw, based on the rendering mode and the touch
 * exploration state.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener
{
    public final AccessibilityBridge bridge;
    
    public AccessibilityStateListener(final AccessibilityBridge bridge) {
        this.bridge = bridge;
    }
    
    @Override
    public final void onAccessibilityStateChanged(final boolean enabled) {
        final AccessibilityBridge bridge = this.bridge;
        final SemanticsChannel channel = bridge.b;
        if (!bridge.t) {
            final FlutterJNI flutterJni = (FlutterJNI) channel.flutterJni;
            if (enabled) {
                flutterJni.setSemanticsEnabled(true);
            }
            else {
                // bridge.k(false) runs before the engine's semantics are switched off; keep that
                // order when editing.
                bridge.k(false);
                flutterJni.setSemanticsEnabled(false);
            }
            final AccessibilityChangeHandler handler = bridge.r;
            if (handler != null) {
                // Touch exploration is read fresh from the system service on each change, not
                // cached.
                final boolean touchExplorationEnabled = bridge.c.isTouchExplorationEnabled();
                final RenderHostView view = (RenderHostView) handler.view;
                boolean willNotDraw = true;
                if (!view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
                    // Drawing is only needed while accessibility or touch exploration is active.
                    if (!enabled && !touchExplorationEnabled) {
                        willNotDraw = true;
                    }
                    else {
                        willNotDraw = false;
                    }
                    view.setWillNotDraw(willNotDraw);
                }
                else {
                    // Under software rendering the view always draws, whatever the accessibility
                    // state.
                    view.setWillNotDraw(false);
                }
            }
        }
    }
}
