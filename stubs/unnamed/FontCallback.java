// Stand-in for androidx.core's ResourcesCompat.FontCallback as DispatchRunnable kind 11 calls it: told the
// loaded typeface.
package unnamed;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypeface(Typeface typeface);
}
