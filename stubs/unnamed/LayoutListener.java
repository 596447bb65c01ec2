// Stand-in for androidx.core's Consumer<WindowLayoutInfo> as a window-layout listener.
package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;

public interface LayoutListener {
    void accept(WindowLayoutInfo info);
}
