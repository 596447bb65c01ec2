// Stand-in for androidx.window's extension interface androidx.window.extensions.layout.WindowLayoutComponent (not
// served; the device supplies it): sends an activity's WindowLayoutInfo to listeners.
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
