/*
 * Turns the picked hour and minute into a zero-padded 24-hour string stored on the activity, then
 * refreshes its labels. For example, 7 and 5 become "07:05", and Locale.US keeps the digits ASCII.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** The time picker's result becomes the task's "HH:mm" due time. */
public final class QuickAddTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final WidgetQuickAddActivity activity;

    public QuickAddTimeSetListener(WidgetQuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.timeText = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        activity.refreshLabels();
    }
}
