/*
 * A Runnable run later by the quick-add screen. Its kind chooses between launching voice input and
 * asking the input method to show the keyboard for the title field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** Quick-add delayed steps: 0 starts voice input (auto-voice launch), 1 shows the keyboard on the title field. */
public final class QuickAddTask implements Runnable {
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public QuickAddTask(WidgetQuickAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.startVoiceInput();
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard request is silently skipped.
        if (imm != null) imm.showSoftInput(activity.inputEdt, InputMethodManager.SHOW_IMPLICIT);
    }
}
