// Stand-in for androidx.window's WindowBackend under a project name: window-layout listeners per context.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public interface WindowBackend {
    void addListener(Context context, Executor executor, LayoutListener listener);

    void removeListener(LayoutListener listener);
}
