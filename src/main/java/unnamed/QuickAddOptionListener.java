package unnamed;

import android.content.DialogInterface;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/**
 * Quick-add dialog buttons. Kind 3: the options list (0 time, 1 repeat, 2 lunar calendar on/off,
 * 3 constant alert on/off). Kind 4: the time picker's "Xóa giờ" button clears the time.
 */
public final class QuickAddOptionListener implements DialogInterface.OnClickListener {
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public QuickAddOptionListener(WidgetQuickAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 4) {
            activity.timeText = null;
        } else if (which == 0) {
            activity.showTimePicker();
        } else if (which == 1) {
            activity.showRepeatDialog();
        } else if (which == 2) {
            activity.lunarCalendar = !activity.lunarCalendar;
        } else if (which == 3) {
            activity.constantAlert = !activity.constantAlert;
        }
        activity.refreshLabels();
    }
}
