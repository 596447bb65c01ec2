/*
 * The weekly agenda widget's provider. Drawing is done by WidgetRenderer; this class holds the
 * view ids of the seven day cells and is the only writer of the per-widget selected day and shown
 * week (selected_date_<id>, week_monday_<id> in tickday_widget_prefs). It handles the widget's own
 * click broadcasts: jump to today, shift the week, select a day, and a list row's toggle or open.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.time.LocalDate;

import unnamed.TaskUtils;
import unnamed.WidgetRenderer;
import vn.obvovex.tickday.R;

public final class TickDayWeeklyWidgetProvider extends AppWidgetProvider {
    /**
     * Index i in each of these five arrays refers to the same day cell, the i-th day of the shown
     * week, so they can be walked together.
     */
    public static final int[] dayNumberIds = {R.id.tickday_weekly_agenda_day_number_0, R.id.tickday_weekly_agenda_day_number_1, R.id.tickday_weekly_agenda_day_number_2, R.id.tickday_weekly_agenda_day_number_3, R.id.tickday_weekly_agenda_day_number_4, R.id.tickday_weekly_agenda_day_number_5, R.id.tickday_weekly_agenda_day_number_6};
    public static final int[] weekdayLabelIds = {R.id.tickday_weekly_agenda_weekday_label_0, R.id.tickday_weekly_agenda_weekday_label_1, R.id.tickday_weekly_agenda_weekday_label_2, R.id.tickday_weekly_agenda_weekday_label_3, R.id.tickday_weekly_agenda_weekday_label_4, R.id.tickday_weekly_agenda_weekday_label_5, R.id.tickday_weekly_agenda_weekday_label_6};
    public static final int[] dayDotIds = {R.id.tickday_weekly_agenda_day_dot_0, R.id.tickday_weekly_agenda_day_dot_1, R.id.tickday_weekly_agenda_day_dot_2, R.id.tickday_weekly_agenda_day_dot_3, R.id.tickday_weekly_agenda_day_dot_4, R.id.tickday_weekly_agenda_day_dot_5, R.id.tickday_weekly_agenda_day_dot_6};
    public static final int[] lunarLabelIds = {R.id.tickday_weekly_agenda_lunar_label_0, R.id.tickday_weekly_agenda_lunar_label_1, R.id.tickday_weekly_agenda_lunar_label_2, R.id.tickday_weekly_agenda_lunar_label_3, R.id.tickday_weekly_agenda_lunar_label_4, R.id.tickday_weekly_agenda_lunar_label_5, R.id.tickday_weekly_agenda_lunar_label_6};
    public static final int[] dayCellIds = {R.id.tickday_weekly_agenda_day_cell_0, R.id.tickday_weekly_agenda_day_cell_1, R.id.tickday_weekly_agenda_day_cell_2, R.id.tickday_weekly_agenda_day_cell_3, R.id.tickday_weekly_agenda_day_cell_4, R.id.tickday_weekly_agenda_day_cell_5, R.id.tickday_weekly_agenda_day_cell_6};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            WidgetRenderer.renderWidget(context, appWidgetManager, appWidgetId);
        }
        // After every widget is drawn, the list's data is invalidated once for all ids so that its
        // rows are rebuilt too.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.tickday_weekly_agenda_list_view);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard widget broadcasts, such as update and
        // delete, to the overridden callbacks. The custom actions are handled after it.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Clicks carry the widget id in the "appWidgetId" extra. Time broadcasts carry none, so
        // the id falls back to INVALID_APPWIDGET_ID and the per-widget cases do nothing.
        int appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        LocalDate today = LocalDate.now();
        switch (action) {
            case "vn.obvovex.tickday.widget.ACTION_EXTERNAL_REFRESH":
            case "android.intent.action.TIME_SET":
            case "android.intent.action.TIMEZONE_CHANGED":
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                // Refreshes every placed weekly widget, found through this provider's component,
                // not just the one named in the intent.
                onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, TickDayWeeklyWidgetProvider.class)));
                break;
            case "vn.obvovex.tickday.widget.ACTION_JUMP_TODAY":
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    show(context, prefs, appWidgetId, today, WidgetRenderer.startOfWeek(today));
                }
                break;
            case "vn.obvovex.tickday.widget.ACTION_SHIFT_WEEK":
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // The selected day moves with the week, keeping its weekday.
                    long delta = intent.getLongExtra("extra_week_delta_days", 0L);
                    // The loaded selected day is the fallback when no Monday is stored. Both
                    // values then move by the same delta, which the sender gives in days (for
                    // example 7 or -7). A missing extra gives 0 and only redraws.
                    LocalDate selected = WidgetRenderer.loadSelectedDate(prefs, appWidgetId, today);
                    LocalDate monday = WidgetRenderer.loadWeekMonday(prefs, appWidgetId, selected);
                    show(context, prefs, appWidgetId, selected.plusDays(delta), monday.plusDays(delta));
                }
                break;
            case "vn.obvovex.tickday.widget.ACTION_SELECT_DAY":
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    LocalDate day;
                    // A missing date makes parse throw NullPointerException, and malformed text
                    // throws DateTimeParseException. The break then leaves the stored state and
                    // the widget untouched.
                    try {
                        day = LocalDate.parse(intent.getStringExtra("extra_date_iso"));
                    } catch (RuntimeException e) {
                        break;
                    }
                    // Selecting a day also moves the shown week to that day's week, so a date from
                    // another week cannot leave the selection off-screen.
                    show(context, prefs, appWidgetId, day, WidgetRenderer.startOfWeek(day));
                }
                break;
            case "vn.obvovex.tickday.widget.ACTION_LIST_ROW_CLICK":
                // A row is ticked or opened as in the compact list, whose rows come from the same factory.
                new TickDayCompactListWidgetProvider().onReceive(context, intent);
                break;
            default:
                break;
        }
    }

    /** Stores the selected day and the shown week's Monday, then redraws the widget and its list. */
    private static void show(Context context, SharedPreferences prefs, int appWidgetId, LocalDate selected, LocalDate monday) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read of the same file right afterwards sees the new day and week.
        prefs.edit()
                .putString(WidgetRenderer.selectedDatePrefKey(appWidgetId), selected.toString())
                .putString(WidgetRenderer.weekMondayPrefKey(appWidgetId), monday.toString())
                .apply();
        WidgetRenderer.updateWidget(context, appWidgetId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One editor collects the removals for all deleted ids and is applied once.
        SharedPreferences.Editor editor = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove(WidgetRenderer.selectedDatePrefKey(appWidgetId));
            editor.remove(WidgetRenderer.weekMondayPrefKey(appWidgetId));
        }
        editor.apply();
        // Besides this provider's own two keys, the general per-widget settings are cleared, as
        // the other providers do.
        for (int appWidgetId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, appWidgetId);
        }
    }
}
