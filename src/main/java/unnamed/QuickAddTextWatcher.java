/*
 * Ties the title field to the activity's action buttons. Only afterTextChanged does work: it calls
 * updateActionButtons once per edit, so the buttons follow the final text. The before and
 * on-change hooks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** Title field watcher: each change swaps the mic and send buttons. */
public final class QuickAddTextWatcher implements TextWatcher {
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public QuickAddTextWatcher(WidgetQuickAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateActionButtons();
    }
}
