/*
 * Each toggle builds a new WidgetSettings from the current one with one flag changed, stores it
 * back in activity.prefs and redraws the preview; nothing is saved until the options screen's save
 * button.
 */
package unnamed;

import android.widget.CompoundButton;

import vn.obvovex.tickday.widget.WidgetOptionsActivity;

/** The options screen's switches: kind 0 is show-completed, kind 1 show-details; the preview follows. */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WidgetOptionsActivity activity;
    public final int kind;

    public CheckChangeListener(WidgetOptionsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            // The two calls differ only in which boolean slot carries the switch state and in the
            // trailing number passed to copy.
            activity.prefs = WidgetSettings.copy(activity.prefs, null, null, 0, null, checked, false, 47);
        } else {
            activity.prefs = WidgetSettings.copy(activity.prefs, null, null, 0, null, false, checked, 31);
        }
        activity.updatePreview();
    }
}
