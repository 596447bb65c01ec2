/*
 * Builds and pushes the RemoteViews of each weekly agenda widget instance. The selected date and
 * the Monday of the shown week live under per-widget preference keys built from the widget id,
 * stored as ISO strings; a missing or unparsable value falls back to today, or to the Monday of
 * the selected date's week. renderWidget reads a per-day summary for that week from the task
 * database into a map keyed by ISO date. It then works out lunar labels in a first pass, so the
 * second pass knows whether the lunar row is needed at all. Each click target gets a PendingIntent
 * whose request code comes from the widget id, and the agenda rows come from a remote adapter
 * service that shares one click template.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayWeeklyWidgetProvider;
import vn.obvovex.tickday.widget.TickDayWidgetRemoteViewsService;
import vn.obvovex.tickday.widget.WidgetOptionsActivity;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/* Renders the weekly widget (week strip + agenda list shell) and refreshes the other widgets. */
public abstract class WidgetRenderer {
    /**
     * Moves back to the nearest Monday and leaves a Monday as it is: a Sunday maps to six days
     * earlier, a Wednesday to two days earlier.
     */
    public static LocalDate startOfWeek(LocalDate date) {
        return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /**
     * Returns this widget's stored ISO date, or fallback when the key is absent or the text does
     * not parse; any Throwable from parsing is swallowed the same way.
     */
    public static LocalDate loadSelectedDate(SharedPreferences prefs, int widgetId, LocalDate fallback) {
        String raw = prefs.getString(selectedDatePrefKey(widgetId), null);
        if (raw == null) {
            return fallback;
        }
        try {
            return LocalDate.parse(raw);
        } catch (Throwable e) {
            return fallback;
        }
    }

    /**
     * A stored value is returned exactly as parsed; only when it is missing or unparsable does the
     * result come from startOfWeek(selectedDate), so the fallback follows the selected day's week.
     */
    public static LocalDate loadWeekMonday(SharedPreferences prefs, int widgetId, LocalDate selectedDate) {
        String raw = prefs.getString(weekMondayPrefKey(widgetId), null);
        if (raw == null) {
            return startOfWeek(selectedDate);
        }
        try {
            return LocalDate.parse(raw);
        } catch (Throwable e) {
            return startOfWeek(selectedDate);
        }
    }

    /**
     * Redraws every weekly widget, then asks each of the other widget families to refresh; those
     * calls run even when no weekly widget is placed.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName weeklyProvider = new ComponentName(context, TickDayWeeklyWidgetProvider.class);
        int[] ids = manager.getAppWidgetIds(weeklyProvider);
        if (ids.length != 0) {
            for (int appWidgetId : ids) {
                renderWidget(context, manager, appWidgetId);
            }
            // Sent once for all ids after every render, so each list adapter reloads its rows for
            // the newly stored week and date.
            manager.notifyAppWidgetViewDataChanged(ids, R.id.tickday_weekly_agenda_list_view);
        }
        CompactWidgetUpdater.updateAllWidgets(context);
        LunarCardWidgetUpdater.updateAllWidgets(context);
        QuickBarWidgetUpdater.updateAllWidgets(context);
        WidgetUpdater.updateAll(context);
        QuickIdeaWidgetUpdater.updateAllWidgets(context);
        HabitWidgets.updateAll(context);
    }

    /**
     * Does one step of updateAllWidgets for a single instance and leaves the other widget families
     * alone.
     */
    public static void updateWidget(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        renderWidget(context, manager, appWidgetId);
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.tickday_weekly_agenda_list_view);
    }

    public static String selectedDatePrefKey(int appWidgetId) {
        return StringFormat.prefixed(appWidgetId, "selected_date_");
    }

    /**
     * Order matters: the selected date is needed for the week fallback, the week bounds for the
     * query, and the finished day map for the second drawing loop.
     */
    public static void renderWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        LocalDate today = LocalDate.now();
        LocalDate selectedDate = loadSelectedDate(prefs, appWidgetId, today);
        LocalDate weekMonday = loadWeekMonday(prefs, appWidgetId, selectedDate);
        // Inclusive end of the week. Both bounds go into BETWEEN as yyyy-MM-dd text, which sorts
        // in date order, so the range matches due_date values stored in that same format.
        LocalDate weekEnd = weekMonday.plusDays(6L);
        WidgetSettings cfg = TaskUtils.readWidgetSettings(context, appWidgetId);
        boolean isLightTheme = cfg.isLightTheme();
        String mode = cfg.lunarMode;
        String weekStart = weekMonday.toString();
        String weekEndText = weekEnd.toString();
        // Holds entries only for days with query rows or countdown hits; a day with no entry is
        // later read as zero pending and no flags.
        LinkedHashMap<String, DayInfo> dayInfoMap = new LinkedHashMap<>();
        // The widget never creates the database; without it no day badges are shown.
        if (context.getDatabasePath("tickday_vn.db").exists()) {
            SQLiteDatabase db = null;
            try {
                db = TaskUtils.openTickDayDatabase(context);
                // For each due date in the week, counts tasks with status 0 and flags whether any
                // has calendar_type 1. It leaves out soft-deleted rows, ids or list ids matching
                // the '__sys_%' pattern, rows whose tags_json holds the note or note-item tags,
                // and tasks with a non-empty parent_id.
                String sql = "SELECT due_date,\n       SUM(CASE WHEN status = 0 THEN 1 ELSE 0 END) AS pending_cnt,\n       MAX(CASE WHEN calendar_type = 1 THEN 1 ELSE 0 END) AS has_lunar\nFROM tasks\nWHERE deleted_at_ms IS NULL\n  AND id NOT LIKE '__sys_%'\n  AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n  AND tags_json NOT LIKE '%\"__note__\"%'\n  AND tags_json NOT LIKE '%\"__note_item__\"%'\n  AND (parent_id IS NULL OR parent_id = '')\n  AND due_date BETWEEN ? AND ?\nGROUP BY due_date";

                Cursor cursor = db.rawQuery(sql, new String[]{weekStart, weekEndText});
                try {
                    while (cursor.moveToNext()) {
                        String due = cursor.getString(0);
                        if (due != null) {
                            int pending = cursor.getInt(1);
                            boolean hasLunar = cursor.getInt(2) == 1;
                            dayInfoMap.put(due, new DayInfo(pending, hasLunar, false));
                        }
                    }
                } catch (Throwable t) {
                    // Closes the cursor and adds any close failure to t, then rethrows; an
                    // Exception lands in the outer catch, while an Error escapes after finally
                    // closes the database.
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                cursor.close();
                // Read while the database is still open, since finally closes it.
                ArrayList<CalendarEvent> countdownEvents = TaskUtils.loadCountdownEvents(db);

                LocalDate start;
                try {
                    start = LocalDate.parse(weekStart);
                } catch (Throwable e) {
                    start = null;
                }

                // Days hit by a countdown event are marked even without pending tasks.
                if (start != null && !countdownEvents.isEmpty()) {
                    for (long i = 0; i < 7; i++) {
                        LocalDate day = start.plusDays(i);
                        String key = day.toString();

                        boolean hasCountdown = false;
                        if (!countdownEvents.isEmpty()) {
                            for (CalendarEvent cd : countdownEvents) {
                                // One matching event is enough to mark the day.
                                if (cd.occursOn(day)) {
                                    hasCountdown = true;
                                    break;
                                }
                            }
                        }

                        if (hasCountdown) {
                            DayInfo existing = dayInfoMap.get(key);
                            int pendingCnt = existing != null ? existing.pendingCount : 0;
                            // Keeps the day's pending count, or 0 when the query had no row for
                            // it, and rewrites the entry with both boolean arguments true.
                            dayInfoMap.put(key, new DayInfo(pendingCnt, true, true));
                        }
                    }
                }
            } catch (Exception ignored) {
                // A failed read only leaves the day badges empty.
            } finally {
                // Closes the database on both the success and the failure paths; db stays null if
                // opening failed.
                if (db != null) db.close();
            }
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_tickday_weekly_agenda_widget);

        // Opacity is clamped to 0..100 and scaled to an alpha byte: 60% gives 60*255/100 = 153,
        // and 100% gives 255.
        int opacity = RangesKt.coerceIn(cfg.opacityPercent, 0, 100);
        int outerTargetAlpha = RangesKt.coerceIn((opacity * 255) / 100, 0, 255);

        views.setInt(R.id.tickday_weekly_agenda_row_header, "setBackgroundColor", isLightTheme ? Color.argb(outerTargetAlpha, 255, 255, 255) : Color.argb(outerTargetAlpha, 30, 31, 36));

        // The middle strip's alpha is 22% of the outer alpha, held to 18..55: 153 gives 33, 255
        // gives 56, clamped to 55, and 0 gives 18, so the strip stays faintly visible even at zero
        // opacity.
        int innerTargetAlpha = RangesKt.coerceIn((int) (outerTargetAlpha * 0.22f), 18, 55);

        // The light theme darkens the strip with a near-black tint; the dark theme lightens it
        // with white.
        int innerColor = isLightTheme ? Color.argb(innerTargetAlpha, 17, 24, 39) : Color.argb(innerTargetAlpha, 255, 255, 255);
        views.setInt(R.id.tickday_weekly_agenda_row_header_middle, "setBackgroundColor", innerColor);

        int headerTextColor = Color.parseColor(isLightTheme ? "#111827" : "#F3F4F6");
        int subTextColor = isLightTheme ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF");
        // Uses the two grey shades in the reverse order of subTextColor for each theme.
        int emptyColor = isLightTheme ? Color.parseColor("#9CA3AF") : Color.parseColor("#6B7280");

        views.setTextColor(R.id.tickday_weekly_agenda_month_label_text_view, headerTextColor);
        views.setTextColor(R.id.tickday_weekly_agenda_prev_week_button, subTextColor);
        views.setTextColor(R.id.tickday_weekly_agenda_next_week_button, subTextColor);
        views.setTextColor(R.id.tickday_weekly_agenda_quick_add_button, headerTextColor);
        views.setTextColor(R.id.tickday_weekly_agenda_settings_button, subTextColor);
        views.setTextColor(R.id.tickday_weekly_agenda_empty_text_view, emptyColor);

        // True only when today is selected and the shown week is today's. The today button then
        // gets the badge background and sub text colour; otherwise it gets the date-row box and
        // accent blue.
        boolean isTodayWeek = selectedDate.equals(today) && weekMonday.equals(startOfWeek(today));
        // Always shows today's day of month, whatever week is shown.
        views.setTextViewText(R.id.tickday_weekly_agenda_today_button_text_view, String.valueOf(today.getDayOfMonth()));
        views.setInt(R.id.tickday_weekly_agenda_today_button, "setBackgroundResource", isTodayWeek ? R.drawable.tickday_widget_badge_bg : R.drawable.tickday_widget_today_date_row_box_bg);
        views.setTextColor(R.id.tickday_weekly_agenda_today_button_text_view, isTodayWeek ? subTextColor : Color.parseColor("#5B7CFA"));

        Intent jumpToTodayIntent = new Intent(context, TickDayWeeklyWidgetProvider.class);
        jumpToTodayIntent.setAction("vn.obvovex.tickday.widget.ACTION_JUMP_TODAY");
        jumpToTodayIntent.putExtra("appWidgetId", appWidgetId);
        // Request codes are appWidgetId*100 plus a slot: 1..7 for header buttons, 10..16 for day
        // cells, 50 for the list template, so widget 42 uses 4201..4250. Distinct codes keep these
        // PendingIntents apart; otherwise intents that differ only in extras would match, and
        // FLAG_UPDATE_CURRENT would overwrite one another's extras.
        PendingIntent jumpToTodayPi = PendingIntent.getBroadcast(context, (appWidgetId * 100) + 1, jumpToTodayIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_today_button, jumpToTodayPi);

        // Uses the selected date's month, which can differ from the month of the shown week's
        // Monday.
        String monthText = "tháng " + selectedDate.getMonthValue();
        views.setTextViewText(R.id.tickday_weekly_agenda_month_label_text_view, monthText);

        Intent prevWeekIntent = new Intent(context, TickDayWeeklyWidgetProvider.class);
        prevWeekIntent.setAction("vn.obvovex.tickday.widget.ACTION_SHIFT_WEEK");
        prevWeekIntent.putExtra("appWidgetId", appWidgetId);
        // Both shift buttons send the same action; only this signed day delta, -7 here and 7
        // below, sets the direction.
        prevWeekIntent.putExtra("extra_week_delta_days", -7L);
        PendingIntent prevWeekPi = PendingIntent.getBroadcast(context, (appWidgetId * 100) + 2, prevWeekIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_prev_week_button, prevWeekPi);

        Intent nextWeekIntent = new Intent(context, TickDayWeeklyWidgetProvider.class);
        nextWeekIntent.setAction("vn.obvovex.tickday.widget.ACTION_SHIFT_WEEK");
        nextWeekIntent.putExtra("appWidgetId", appWidgetId);
        nextWeekIntent.putExtra("extra_week_delta_days", 7L);
        PendingIntent nextWeekPi = PendingIntent.getBroadcast(context, (appWidgetId * 100) + 3, nextWeekIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_next_week_button, nextWeekPi);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras are not compared when PendingIntents are matched, so this data URI with widget id
        // and date, together with action, component and request code, is what sets each launch
        // intent apart.
        mainIntent.setData(Uri.parse("tickday://main/" + appWidgetId + "/" + selectedDate));
        mainIntent.putExtra("extra_date_iso", selectedDate.toString());
        PendingIntent mainPi = PendingIntent.getActivity(context, (appWidgetId * 100) + 4, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_month_label_text_view, mainPi);

        Intent quickAddNoteIntent = new Intent(context, WidgetQuickAddActivity.class);
        quickAddNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        quickAddNoteIntent.setData(Uri.parse("tickday://quickadd_note/" + appWidgetId));
        quickAddNoteIntent.putExtra("appWidgetId", appWidgetId);
        quickAddNoteIntent.putExtra("extra_date_iso", selectedDate.toString());
        // The button with the lunar-mode id opens quick add with this flag set, so the activity
        // starts in note mode.
        quickAddNoteIntent.putExtra("extra_initial_note_mode", true);
        PendingIntent quickAddNotePi = PendingIntent.getActivity(context, (appWidgetId * 100) + 7, quickAddNoteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_lunar_mode_button, quickAddNotePi);

        Intent quickAddIntent = new Intent(context, WidgetQuickAddActivity.class);
        quickAddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        quickAddIntent.setData(Uri.parse("tickday://quickadd/" + appWidgetId + "/" + selectedDate));
        quickAddIntent.putExtra("appWidgetId", appWidgetId);
        quickAddIntent.putExtra("extra_date_iso", selectedDate.toString());
        PendingIntent quickAddPi = PendingIntent.getActivity(context, (appWidgetId * 100) + 5, quickAddIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_quick_add_button, quickAddPi);

        Intent optionsIntent = new Intent(context, WidgetOptionsActivity.class);
        optionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        optionsIntent.setData(Uri.parse("tickday://options/" + appWidgetId));
        optionsIntent.putExtra("appWidgetId", appWidgetId);
        PendingIntent optionsPi = PendingIntent.getActivity(context, (appWidgetId * 100) + 6, optionsIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tickday_weekly_agenda_settings_button, optionsPi);

        // Filled by the first loop and read by the second, so labels for all seven days are known
        // before any cell is drawn.
        LunarDay[] lunars = new LunarDay[7];
        String[] labels = new String[7];
        boolean hasAnyLabel = false;

        // First pass: lunar labels per day, depending on the lunar display mode.
        for (int i = 0;  i < 7; i++) {
            LocalDate day = weekMonday.plusDays(i);
            DayInfo info = dayInfoMap.get(day.toString());
            LunarDay lunar = LunarCalendar.calendar.toLunarDate(day);
            lunars[i] = lunar;
            boolean isLunarHeadDay = info != null && info.hasLunar;
            int lMonth = lunar.month;
            int lDay = lunar.day;

            String label = null;

            // Label rules: hidden shows nothing; lunar day 1 builds a label from 1/, the month and
            // an n marker for a leap month; day 15 builds one from 15/ and the month. Other days
            // show the bare day number, unless the mode is milestonesOnly, where only days flagged
            // hasLunar get day/month, e.g. 7/3.
            if (!mode.equals("hidden")) {
                if (lDay == 1) {
                    label = StringFormat.surround("1/", lunar.isLeap ? "n" : "", lMonth);
                } else if (lDay == 15) {
                    label = StringFormat.prefixed(lMonth, "15/");
                } else if (!mode.equals("milestonesOnly")) {
                    label = String.valueOf(lDay);
                } else if (isLunarHeadDay) {
                    label = lDay + "/" + lMonth;
                }
            }

            labels[i] = label;

            if (label != null) {
                hasAnyLabel = true;
            }
        }

        for (int i = 0;  i < 7; i++) {
            LocalDate day = weekMonday.plusDays(i);
            boolean isSelected = ColorMath.equalsNullSafe(day, selectedDate);
            boolean isToday = ColorMath.equalsNullSafe(day, today);
            // A past day that still has pending tasks counts as softly overdue and is drawn in red
            // below.
            boolean isPast = day.isBefore(today);
            DayInfo info = dayInfoMap.get(day.toString());
            int pendingCount = info != null ? info.pendingCount : 0;
            boolean hasCountdown = info != null && info.hasCountdown;
            boolean isOverdueSoft = isPast && pendingCount > 0;

            int dayTvId = TickDayWeeklyWidgetProvider.dayNumberIds[i];
            int dayOfMonth = day.getDayOfMonth();
            views.setTextViewText(dayTvId, String.valueOf(dayOfMonth));

            float defaultSize = 14.0f;
            String tsize = cfg.fontScale;
            // small gives 12.5, large gives 15.5, and any other value, null included, gives 14;
            // unit 2 in the next call is TypedValue.COMPLEX_UNIT_SP.
            float textSize = ColorMath.equalsNullSafe(tsize, "small") ? 12.5f : ColorMath.equalsNullSafe(tsize, "large") ? 15.5f : defaultSize;
            views.setTextViewTextSize(TickDayWeeklyWidgetProvider.dayNumberIds[i], 2, textSize);

            if (isSelected) {
                int bg = isOverdueSoft ? R.drawable.tickday_widget_selected_overdue_date_box_bg : R.drawable.tickday_widget_selected_date_box_bg;
                views.setInt(TickDayWeeklyWidgetProvider.dayNumberIds[i], "setBackgroundResource", bg);
            } else {
                // Resource 0 clears a background left by an earlier render in which this cell was
                // selected.
                views.setInt(TickDayWeeklyWidgetProvider.dayNumberIds[i], "setBackgroundResource", 0);
            }

            // Colour priority: white when selected, then red when overdue, then blue for today,
            // then amber for a countdown, else the header colour.
            int numColor = isSelected ? Color.WHITE : isOverdueSoft ? Color.parseColor("#EF4444") : isToday ? Color.parseColor("#5B7CFA") : hasCountdown ? Color.parseColor("#F59E0B") : headerTextColor;
            views.setTextColor(TickDayWeeklyWidgetProvider.dayNumberIds[i], numColor);

            views.setTextColor(TickDayWeeklyWidgetProvider.weekdayLabelIds[i], isOverdueSoft ? Color.parseColor("#EF4444") : subTextColor);

            // A dot marks pending tasks or a countdown; past days with pending tasks get the
            // overdue dot.
            if (pendingCount > 0 || hasCountdown) {
                views.setViewVisibility(TickDayWeeklyWidgetProvider.dayDotIds[i], View.VISIBLE);
                int dot = isOverdueSoft ? R.drawable.tickday_widget_day_dot_overdue : R.drawable.tickday_widget_day_dot;
                views.setImageViewResource(TickDayWeeklyWidgetProvider.dayDotIds[i], dot);
            } else {
                // INVISIBLE keeps the dot's space, so rows stay aligned.
                views.setViewVisibility(TickDayWeeklyWidgetProvider.dayDotIds[i], View.INVISIBLE);
            }

            // The lunar row is gone when no day has a label, and keeps its space otherwise.
            if (hasAnyLabel && !ColorMath.equalsNullSafe(mode, "hidden")) {
                if (labels[i] != null) {
                    views.setViewVisibility(TickDayWeeklyWidgetProvider.lunarLabelIds[i], View.VISIBLE);
                    views.setTextViewText(TickDayWeeklyWidgetProvider.lunarLabelIds[i], labels[i]);

                    LunarDay lunarDay = lunars[i];
                    boolean isSpecial = lunarDay != null && (lunarDay.day == 1 || lunarDay.day == 15);
                    // Countdown days and lunar days 1 and 15 get amber; all others get the sub
                    // text colour.
                    views.setTextColor(TickDayWeeklyWidgetProvider.lunarLabelIds[i], (hasCountdown || isSpecial) ? Color.parseColor("#F59E0B") : subTextColor);
                } else {
                    views.setViewVisibility(TickDayWeeklyWidgetProvider.lunarLabelIds[i], View.INVISIBLE);
                }
            } else {
                // GONE collapses the lunar row entirely.
                views.setViewVisibility(TickDayWeeklyWidgetProvider.lunarLabelIds[i], View.GONE);
            }

            Intent selectDayIntent = new Intent(context, TickDayWeeklyWidgetProvider.class);
            selectDayIntent.setAction("vn.obvovex.tickday.widget.ACTION_SELECT_DAY");
            selectDayIntent.putExtra("appWidgetId", appWidgetId);
            selectDayIntent.putExtra("extra_date_iso", day.toString());
            // Offsets 10..16 give each day cell its own request code, so the seven dates do not
            // collapse into one PendingIntent.
            PendingIntent selectDayPi = PendingIntent.getBroadcast(context, (appWidgetId * 100) + 10 + i, selectDayIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(TickDayWeeklyWidgetProvider.dayCellIds[i], selectDayPi);
        }

        Intent serviceIntent = new Intent(context, TickDayWidgetRemoteViewsService.class);
        serviceIntent.putExtra("appWidgetId", appWidgetId);
        // A distinct data URI keeps one adapter per widget instance.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(1)));
        views.setRemoteAdapter(R.id.tickday_weekly_agenda_list_view, serviceIntent);

        // The empty text view shows in place of the list whenever the adapter has no rows.
        views.setEmptyView(R.id.tickday_weekly_agenda_list_view, R.id.tickday_weekly_agenda_empty_text_view);

        // Template intent filled in by each list row.
        Intent clickTemplate = new Intent(context, TickDayWeeklyWidgetProvider.class);
        clickTemplate.setAction("vn.obvovex.tickday.widget.ACTION_LIST_ROW_CLICK");
        clickTemplate.putExtra("appWidgetId", appWidgetId);
        // On API 31 and up, the template must be FLAG_MUTABLE so each row's fill-in intent can be
        // merged into it; earlier versions have no such flag.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent clickPi = PendingIntent.getBroadcast(context, (appWidgetId * 100) + 50, clickTemplate, flags);
        views.setPendingIntentTemplate(R.id.tickday_weekly_agenda_list_view, clickPi);
        // Replaces the widget's whole view tree with this one, so every setting above has to be
        // made on each render.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Key for the stored week Monday; loadWeekMonday expects an ISO date under it.
     */
    public static String weekMondayPrefKey(int appWidgetId) {
        return StringFormat.prefixed(appWidgetId, "week_monday_");
    }
}
