/*
 * Resolves colours for a single theme attribute. getDisabledAlphaColor prefers the disabled-state
 * colour of a stateful ColorStateList, and otherwise scales the plain theme colour's alpha by the
 * theme's disabledAlpha. Both lookups write the attribute into the shared SINGLE_ATTR_BUFFER
 * before calling obtainStyledAttributes, and recycle the TypedArray afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ThemeColorUtils {
    /**
     * Holds one reusable TypedValue per thread, created on first use.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();
    /**
     * A negative state id matches views where that state is absent, so this set means "not
     * enabled".
     */
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE = new int[0];
    public static final int[] SINGLE_ATTR_BUFFER = new int[1];

    public static int getDisabledAlphaColor(Context context, int attr) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, attr);
        if (themeColorStateList != null && themeColorStateList.isStateful()) {
            return themeColorStateList.getColorForState(STATE_DISABLED, themeColorStateList.getDefaultColor());
        }
        TypedValue typedValue = (TypedValue) TYPED_VALUE_CACHE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TYPED_VALUE_CACHE.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        // Only the fallback path reads this value.
        float disabledAlpha = typedValue.getFloat();
        int themeColor = getThemeColor(context, attr);
        // For example, an opaque colour (alpha 255) with a disabledAlpha of 0.38 gives round(96.9)
        // = 97.
        int alpha = Math.round(Color.alpha(themeColor) * disabledAlpha);
        if (alpha >= 0 && alpha <= 255) {
            // This keeps the low 24 RGB bits and replaces the alpha byte with the scaled value.
            return (themeColor & 16777215) | (alpha << 24);
        }
        // This is reached only when disabledAlpha pushes the scaled alpha outside 0..255.
        Assertions.throwIllegalArgument("alpha must be between 0 and 255.");
        return 0;
    }

    public static int getThemeColor(Context context, int attr) {
        int[] attrs = SINGLE_ATTR_BUFFER;
        attrs[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            // An attribute that is not set resolves to 0, which is fully transparent.
            return array.getColor(0, 0);
        } finally {
            // Recycling in finally hands the array back even when getColor throws.
            array.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        int[] attrs = SINGLE_ATTR_BUFFER;
        attrs[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            // A resource reference is resolved through AppCompatResources first. If that
            // yields nothing, the plain TypedArray lookup is used, which may return null.
            if (array.hasValue(0)) {
                int resourceId = array.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList resolved = AppCompatResources.getColorStateList(context, resourceId);
                    if (resolved != null) {
                        return resolved;
                    }
                }
            }
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }
}
