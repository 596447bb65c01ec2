// Stand-in for androidx.core's IconCompat.Api28Impl.getType: the type of a platform Icon (API 28+).
package unnamed;

import android.graphics.drawable.Icon;

public final class IconTypeHelper {
    private IconTypeHelper() {
    }

    public static int getType(Object icon) {
        return ((Icon) icon).getType();
    }
}
