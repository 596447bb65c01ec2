package unnamed;

/**
 * One widget's display settings. isLightTheme is true for the "light" theme: every caller paints a
 * white background and dark text where it holds.
 */
public final class WidgetSettings {
    public final String theme;
    public final String fontScale;
    public final int opacityPercent;
    public final String lunarMode;
    public final boolean showCompleted;
    public final boolean showDetails;

    public WidgetSettings() {
        this("light", "normal", 90, "milestonesOnly", true, true);
    }

    public WidgetSettings(String theme, String fontScale, int opacityPercent, String lunarMode, boolean showCompleted,
                          boolean showDetails) {
        this.theme = theme;
        this.fontScale = fontScale;
        this.opacityPercent = opacityPercent;
        this.lunarMode = lunarMode;
        this.showCompleted = showCompleted;
        this.showDetails = showDetails;
    }

    /**
     * Kotlin's copy with defaults: each set bit of mask keeps the old value of that parameter (bit 0
     * theme, 1 fontScale, 2 opacity, 3 lunarMode, 4 showCompleted, 5 showDetails).
     */
    public static WidgetSettings copy(WidgetSettings old, String theme, String fontScale, int opacityPercent, String lunarMode,
                                      boolean showCompleted, boolean showDetails, int mask) {
        return new WidgetSettings(
                (mask & 1) != 0 ? old.theme : theme,
                (mask & 2) != 0 ? old.fontScale : fontScale,
                (mask & 4) != 0 ? old.opacityPercent : opacityPercent,
                (mask & 8) != 0 ? old.lunarMode : lunarMode,
                (mask & 16) != 0 ? old.showCompleted : showCompleted,
                (mask & 32) != 0 ? old.showDetails : showDetails);
    }

    public boolean isLightTheme() {
        return "light".equals(theme);
    }

    /** Row title size in sp: small, normal, large. */
    public float titleTextSize() {
        return "small".equals(fontScale) ? 12.5f : "large".equals(fontScale) ? 15.5f : 14f;
    }

    /** Row detail line size in sp, two points below the title. */
    public float dueTextSize() {
        return titleTextSize() - 2f;
    }
}
