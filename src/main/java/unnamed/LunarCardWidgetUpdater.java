/*
 * Builds the lunar-calendar home-screen widget. updateAllWidgets finds every placed widget of the
 * provider and calls updateWidget for each id. updateWidget takes the solar and lunar date, the
 * day and year stem-branch text and the good-hours line from LunarCalendar. It builds a DaySummary
 * from built-in holidays when no task database file exists, and otherwise from a count query and
 * countdown events read from that database. It then applies per-widget theme settings, the texts
 * and two click intents before pushing the RemoteViews.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;

import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayLunarCardWidgetProvider;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public abstract class LunarCardWidgetUpdater {
    /**
     * Asks AppWidgetManager for every widget id bound to the provider component; an empty array
     * means no widget is placed and nothing is updated.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName component = new ComponentName(context, TickDayLunarCardWidgetProvider.class);
        int[] ids = manager.getAppWidgetIds(component);
        if (ids.length != 0) {
            for (int id : ids) {
                updateWidget(context, manager, id);
            }
        }
    }

    /**
     * Rebuilds one widget from scratch on each call, with nothing cached between calls, so the
     * date, counts and countdown reflect the moment of the call.
     */
    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        String detailsLine;
        String weekDayName;
        LocalDate now = LocalDate.now();
        // Lunar day, month, year and leap flag all come from this single conversion; the month is
        // kept for the lunar date text further down.
        LunarDay lunarToday = LunarCalendar.calendar.toLunarDate(now);
        int lunarMonth = lunarToday.month;
        int julianDay = LunarCalendar.toJulianDay(now.getDayOfMonth(), now.getMonthValue(), now.getYear());
        // Adding 10 or 12 after the first modulo and taking the modulo again keeps each index in
        // range even for a negative value. Example: Julian day 2460000 gives stem (2460009 mod 10)
        // = 9 and branch (2460001 mod 12) = 1.
        int dayCan = ((julianDay + 9) % 10 + 10) % 10;
        int dayChi = ((julianDay + 1) % 12 + 12) % 12;
        String dayCanChiLine = LunarCalendar.heavenlyStems[dayCan] + " " + LunarCalendar.earthlyBranches[dayChi];
        // Year indexes use the lunar year, not the solar one. Example: lunar year 2024 gives stem
        // (2030 mod 10) = 0 and branch (2032 mod 12) = 4.
        int yearCan = ((lunarToday.year + 6) % 10 + 10) % 10;
        int yearChi = ((8 + lunarToday.year) % 12 + 12) % 12;
        String yearCanChiLine = LunarCalendar.heavenlyStems[yearCan] + " " + LunarCalendar.earthlyBranches[yearChi];
        // This is the same value as dayChi. Branches six apart share one good-hours set, so
        // auspiciousHours needs at least 6 entries.
        int dayBranch = ((LunarCalendar.toJulianDay(now.getDayOfMonth(), now.getMonthValue(), now.getYear()) + 1) % 12 + 12) % 12;
        int hourGroup = dayBranch % 6;
        String goodHoursLine = LunarCalendar.auspiciousHours[hourGroup];

        // today feeds the task query and the countdowns, while now feeds the header texts, the
        // intent data and the date extra.
        LocalDate today = LocalDate.now();
        String todayIso = today.toString();
        // Only the file's existence is checked, so when the file is absent the database is never
        // opened and the built-in holiday path runs instead.
        boolean hasDatabase = context.getDatabasePath("tickday_vn.db").exists();
        String headline = "🌙 Lịch Vạn Niên Việt Nam";
        DaySummary summary;
        if (!hasDatabase) {
            // No task database yet: only count down to the nearest built-in event
            Iterator<CalendarEvent> iterator = TaskUtils.builtInHolidays().iterator();
            // Keeps the event whose next occurrence is fewest days away. Only a strictly smaller
            // count replaces it, so on a tie the earlier event in iteration order wins. An empty
            // list leaves nearest null and keeps the default headline.
            CalendarEvent nearest = null;
            if (iterator.hasNext()) {
                nearest = iterator.next();
                if (iterator.hasNext()) {
                    long nearestDays = ChronoUnit.DAYS.between(today, nearest.nextOccurrence(today));
                    do {
                        CalendarEvent candidate = iterator.next();
                        long candidateDays = ChronoUnit.DAYS.between(today, candidate.nextOccurrence(today));
                        if (nearestDays > candidateDays) {
                            nearest = candidate;
                            nearestDays = candidateDays;
                        }
                    } while (iterator.hasNext());
                }
            }
            if (nearest != null) {
                long days = ChronoUnit.DAYS.between(today, nearest.nextOccurrence(today));
                String name = nearest.title;
                // A zero-day gap shows the today text; otherwise a gap of, say, 5 days shows '⏳
                // Còn 5N: ' followed by the title.
                if (days == 0L) {
                    headline = "🎉 Hôm nay: " + name;
                } else {
                    headline = "⏳ Còn " + days + "N: " + name;
                }
            }
            // With no database all three counts are zero, which later selects the empty-day
            // details line.
            summary = new DaySummary(0, 0, 0, headline);
        } else {
            int pending = 0;
            int done = 0;
            int overdue = 0;
            // Starts as null so the finally block closes the database only when opening it
            // succeeded.
            SQLiteDatabase database = null;
            try {
                database = TaskUtils.openTickDayDatabase(context);
                // Today's pending/done counts and overdue count, ignoring system items, notes and subtasks
                try (Cursor cursor = database.rawQuery("SELECT\n"
                                + "    SUM(CASE WHEN due_date = ? AND status = 0 THEN 1 ELSE 0 END) AS today_pending,\n"
                                + "    SUM(CASE WHEN due_date = ? AND status = 1 THEN 1 ELSE 0 END) AS today_done,\n"
                                + "    SUM(CASE WHEN due_date IS NOT NULL AND due_date < ? AND status = 0 THEN 1 ELSE 0 END) AS overdue_cnt\n"
                                + "FROM tasks\n"
                                + "WHERE deleted_at_ms IS NULL\n"
                                + "  AND id NOT LIKE '__sys_%'\n"
                                + "  AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n"
                                + "  AND tags_json NOT LIKE '%\"__note__\"%'\n"
                                + "  AND tags_json NOT LIKE '%\"__note_item__\"%'\n"
                                + "  AND (parent_id IS NULL OR parent_id = '')",
                        new String[]{todayIso, todayIso, todayIso})) {
                    // The aggregate query yields at most one row; if none comes back, all three
                    // counts stay at zero.
                    if (cursor.moveToFirst()) {
                        pending = cursor.getInt(0);
                        done = cursor.getInt(1);
                        overdue = cursor.getInt(2);
                    }
                }
                Iterator<CalendarEvent> iterator = TaskUtils.loadCountdownEvents(database).iterator();
                CalendarEvent nearest = null;
                if (iterator.hasNext()) {
                    nearest = iterator.next();
                    if (iterator.hasNext()) {
                        long nearestDays = ChronoUnit.DAYS.between(today, nearest.nextOccurrence(today));
                        do {
                            CalendarEvent candidate = iterator.next();
                            long candidateDays = ChronoUnit.DAYS.between(today, candidate.nextOccurrence(today));
                            if (nearestDays > candidateDays) {
                                nearest = candidate;
                                nearestDays = candidateDays;
                            }
                        } while (iterator.hasNext());
                    }
                }
                if (nearest != null) {
                    String name = nearest.title;
                    long days = ChronoUnit.DAYS.between(today, nearest.nextOccurrence(today));
                    String icon = nearest.emoji;
                    if (days == 0L) {
                        headline = icon + " Hôm nay: " + name;
                    } else {
                        headline = icon + " Còn " + days + "N: " + name;
                    }
                }
            } catch (Exception e) {
                // Any failure, including one while opening the database, restores the default
                // headline, but counts already read before the failure stay in the summary.
                headline = "🌙 Lịch Vạn Niên Việt Nam";
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            summary = new DaySummary(pending, done, overdue, headline);
        }

        // Theme and opacity are read per widget id, so each placed widget can look different.
        WidgetSettings settings = TaskUtils.readWidgetSettings(context, widgetId);
        boolean isLight = settings.isLightTheme();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_rich_calendar);
        // Opacity is clamped to 0..100 and scaled to an 8-bit alpha; for example, 50% gives
        // 50*255/100 = 127.
        int alpha = RangesKt.coerceIn(RangesKt.coerceIn(settings.opacityPercent, 0, 100) * 255 / 100, 0, 255);
        views.setInt(R.id.widgetRoot, "setBackgroundColor", isLight ? Color.argb(alpha, 255, 255, 255) : Color.argb(alpha, 30, 31, 36));
        // The date badge uses 22% of the background alpha, clamped to 18..55, with dark ink on
        // light themes and white on dark ones. An alpha of 127 gives 27, 255 gives 55 and 0 gives
        // 18.
        views.setInt(R.id.cardDateBadge, "setBackgroundColor", isLight ? Color.argb(RangesKt.coerceIn((int) (alpha * 0.22f), 18, 55), 17, 24, 39) : Color.argb(RangesKt.coerceIn((int) (alpha * 0.22f), 18, 55), 255, 255, 255));
        int textMain = Color.parseColor(isLight ? "#111827" : "#F3F4F6");
        int textSub = Color.parseColor(isLight ? "#6B7280" : "#9CA3AF");
        // ISO day-of-week numbering runs from 1 for Monday to 7 for Sunday, so the final else
        // covers only 7.
        int value = now.getDayOfWeek().getValue();
        if (value == 1) {
            weekDayName = "THỨ HAI";
        } else if (value == 2) {
            weekDayName = "THỨ BA";
        } else if (value == 3) {
            weekDayName = "THỨ TƯ";
        } else if (value == 4) {
            weekDayName = "THỨ NĂM";
        } else if (value == 5) {
            weekDayName = "THỨ SÁU";
        } else if (value == 6) {
            weekDayName = "THỨ BẢY";
        } else {
            weekDayName = "CHỦ NHẬT";
        }
        views.setTextViewText(R.id.txtDayOfWeek, weekDayName + " • THÁNG " + now.getMonthValue());
        views.setTextViewText(R.id.txtSolarDay, String.valueOf(now.getDayOfMonth()));
        views.setTextColor(R.id.txtSolarDay, textMain);
        views.setTextColor(R.id.btnMiniAdd, textSub);
        int day = lunarToday.day;
        // Day 1 and day 15 get special wording and never show the leap marker; any other day
        // appends 'n' to the month when the lunar month is leap.
        views.setTextViewText(R.id.txtLunarDate, day == 1 ? "🌕 Mùng 1/" + lunarMonth + " Âm" : day == 15 ? "🌕 Rằm " + day + "/" + lunarMonth + " Âm" : "🌙 " + day + "/" + lunarMonth + (lunarToday.isLeap ? "n" : "") + " Âm lịch");
        views.setTextViewText(R.id.txtCanChi, "Ngày " + dayCanChiLine + " • " + yearCanChiLine);
        views.setTextColor(R.id.txtCanChi, textSub);
        views.setTextViewText(R.id.txtGoodHours, "✨ Giờ tốt: " + goodHoursLine);
        views.setTextViewText(R.id.txtTaskSummary, summary.headline);
        // Overdue work takes priority over today's pending count, which in turn comes before the
        // done count; the empty-day prompt shows only when all three are zero.
        if (summary.overdue > 0) {
            detailsLine = "⚠️ " + summary.overdue + " quá hạn • " + summary.pending + " việc hôm nay";
        } else if (summary.pending > 0) {
            detailsLine = "📋 Còn " + summary.pending + " việc hôm nay (" + summary.done + " đã xong)";
        } else if (summary.done > 0) {
            detailsLine = "✅ Đã hoàn thành cả " + summary.done + " việc hôm nay!";
        } else {
            detailsLine = "✨ Hôm nay trống lịch • Bấm + thêm việc";
        }
        views.setTextViewText(R.id.txtTaskDetails, detailsLine);
        int detailTextColor = summary.overdue > 0 ? Color.parseColor("#EF4444") : textMain;
        views.setTextColor(R.id.txtTaskDetails, detailTextColor);
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intents that differ only in extras count as equal when PendingIntents are matched, so
        // the data URI carries the widget id and the date to keep each widget's intent distinct.
        Uri data = Uri.parse("tickday://lunar_card/" + widgetId + "/" + now);
        openIntent.setData(data);
        openIntent.putExtra("extra_date_iso", now.toString());
        // Request codes are spaced by widget id: widget 7 uses 781 here and 782 for quick add.
        // FLAG_UPDATE_CURRENT refreshes the date extra on an existing matching intent.
        PendingIntent mainPi = PendingIntent.getActivity(context, (widgetId * 100) + 81, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.lunarCardBody, mainPi);
        Intent quickAddIntent = new Intent(context, WidgetQuickAddActivity.class);
        quickAddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri quickAddData = Uri.parse("tickday://lunar_quickadd/" + widgetId + "/" + now);
        quickAddIntent.setData(quickAddData);
        quickAddIntent.putExtra("appWidgetId", widgetId);
        quickAddIntent.putExtra("extra_date_iso", now.toString());
        PendingIntent addPI = PendingIntent.getActivity(context, (widgetId * 100) + 82, quickAddIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btnMiniAdd, addPI);
        manager.updateAppWidget(widgetId, views);
    }
}
