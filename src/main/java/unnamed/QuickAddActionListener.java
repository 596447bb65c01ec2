/*
 * Maps each quick-add button to an action on the shared WidgetQuickAddActivity. The kind fixed at
 * construction picks the branch in onClick. A branch either calls straight into the activity or
 * opens a dark-themed dialog, and that dialog's listener writes back to the activity's fields and
 * refreshes its labels. The language check runs on every click, although only the priority and
 * tags dialogs use it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/**
 * Quick-add buttons: 0 close, 1 mic, 2 send, 3 more and 6 date row (the date picker, then the options
 * list), 4 "+ 📸" cell, 5 backdrop, 7 camera, 8 priority, 9 tags.
 */
public final class QuickAddActionListener implements View.OnClickListener {
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public QuickAddActionListener(WidgetQuickAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        boolean isEn = TaskUtils.isEnglishLanguage(activity.getApplicationContext());
        switch (kind) {
            case 0:
            case 5:
                activity.finish();
                return;
            case 1:
                activity.startVoiceInput();
                return;
            case 2:
                activity.saveAndClose();
                return;
            case 4:
            case 7:
                activity.requestCameraThenCapture(false);
                return;
            case 3: // the options list is built only by the date picker's OK (QuickAddClickListener kind 0)
            case 6: {
                // DatePickerDialog counts months from zero, hence getMonthValue() - 1. The date
                // listener is null, so nothing happens until the OK button set below is pressed.
                DatePickerDialog dialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, null, activity.targetDate.getYear(),
                        activity.targetDate.getMonthValue() - 1, activity.targetDate.getDayOfMonth());
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new QuickAddClickListener(dialog, activity, 0));
                dialog.show();
                return;
            }
            case 8: {
                // values is index-aligned with labels, so picking the first row passes priority 3
                // (High) and the last row passes 0.
                int[] values = {3, 2, 1, 0};
                String[] labels = isEn
                        ? new String[]{"🔴 High", "🟠 Medium", "🔵 Low", "⚪ None"}
                        : new String[]{"🔴 Cao", "🟠 Trung bình", "🔵 Thấp", "⚪ Không"};
                new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setItems(labels, new QuickAddClickListener(values, activity, 2)).show();
                return;
            }
            default: {
                // Tags: the visible tags as "#a #b"; internal "__" tags are kept as they are.
                final EditText input = new EditText(activity);
                StringBuilder text = new StringBuilder();
                for (String t : activity.tags) {
                    if (!t.startsWith("__")) text.append('#').append(t).append(' ');
                }
                input.setText(text.toString().trim());
                new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        .setTitle(isEn ? "Tags" : "Thẻ")
                        .setView(input)
                        .setPositiveButton("OK", (d, w) -> {
                            // Only visible tags are removed before the field is re-read, so "__"
                            // tags survive an edit. For example, tags __x and work with the input
                            // "#home, play" leave __x, home and play.
                            Iterator<String> it = activity.tags.iterator();
                            while (it.hasNext()) {
                                if (!it.next().startsWith("__")) it.remove();
                            }
                            // Words are split on any run of spaces or commas. The empty first
                            // piece from input that starts with a separator, or a bare "#", ends
                            // up empty and is dropped by the length check.
                            for (String word : input.getText().toString().split("[\\s,]+")) {
                                String tag = TextUtils.removePrefix(word, "#");
                                if (tag.length() > 0) activity.tags.add(tag);
                            }
                            activity.refreshLabels();
                        })
                        .show();
            }
        }
    }
}
