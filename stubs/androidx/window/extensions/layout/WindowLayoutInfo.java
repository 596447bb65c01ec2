// Stand-in for androidx.window's extension interface androidx.window.extensions.layout.WindowLayoutInfo (the
// artifact androidx.window.extensions:extensions is not served in any version; the device supplies it): the
// display features (folds, hinges) of a window.
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
    public WindowLayoutInfo(List<?> displayFeatures) {
    }
}
