package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** The keyboard's action key on the title (0) or note (1) field saves the quick-add entry. */
public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public EditorDoneListener(WidgetQuickAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.saveAndClose();
        return true;
    }
}
