package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/**
 * Custom repeat dialog buttons: a weekly rule on the checked weekdays (1 = Monday), each written as
 * dayValues[day - 1]; kind 0 counts from the due date, kind 1 from the completion date.
 */
public final class WeekdayConfirmListener implements DialogInterface.OnClickListener {
    public final Set<Integer> selectedDays;
    public final WidgetQuickAddActivity activity;
    public final String[] dayValues;
    public final int kind;

    public WeekdayConfirmListener(Set selectedDays, WidgetQuickAddActivity activity, String[] dayValues, int kind) {
        this.selectedDays = selectedDays;
        this.activity = activity;
        this.dayValues = dayValues;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<Integer> days = new ArrayList<>(selectedDays);
        Collections.sort(days);
        ArrayList<String> codes = new ArrayList<>();
        for (int day : days) codes.add(dayValues[day - 1]);
        activity.repeatRule = days.isEmpty() ? null : "FREQ=WEEKLY;INTERVAL=1;BYDAY=" + String.join(",", codes)
                + (kind == 0 ? ";FROM=DUE" : ";FROM=COMPLETION");
        activity.refreshLabels();
    }
}
