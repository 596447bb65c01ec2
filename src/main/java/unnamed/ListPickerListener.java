/*
 * Each tap rebuilds the names array from the lists given, in their order, so a dialog item's
 * position is its index in lists; QuickAddClickListener receives the same list to look the choice
 * up.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** The list row: a dialog of the loaded lists; the choice goes to QuickAddClickListener kind 1. */
public final class ListPickerListener implements View.OnClickListener {
    public final WidgetQuickAddActivity activity;
    public final ArrayList<ConfigResult> lists;

    public ListPickerListener(WidgetQuickAddActivity activity, ArrayList<ConfigResult> lists) {
        this.activity = activity;
        this.lists = lists;
    }

    @Override
    public final void onClick(View v) {
        String[] names = new String[lists.size()];
        for (int i = 0; i < names.length; i++) names[i] = lists.get(i).name;
        // The dialog title follows the app language: English when isEnglishLanguage says so,
        // Vietnamese otherwise.
        boolean isEn = TaskUtils.isEnglishLanguage(activity.getApplicationContext());
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setTitle(isEn ? "Save to list" : "Lưu vào danh sách")
                .setItems(names, new QuickAddClickListener(lists, activity, 1))
                .show();
    }
}
