// Stand-in for the name ThemeColorUtils gives androidx.appcompat's AppCompatResources.getColorStateList (passed on
// to it).
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorStateListResolver {
    private ColorStateListResolver() {
    }

    public static ColorStateList resolve(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId);
    }
}
