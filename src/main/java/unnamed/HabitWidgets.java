/*
 * Draws the habit home-screen widget. updateAll finds every instance of TickDayHabitWidgetProvider
 * and calls updateWidget for each one. updateWidget reads that widget's settings, loads the habits
 * JSON from the app database and reduces it to HabitStats: active habit count, habits due today,
 * habits completed today, the longest current streak and the first pending habit. It then fills a
 * compact or full RemoteViews layout from those stats, in light or dark colors and in English or
 * Vietnamese, and attaches a click intent that opens the habits screen in MainActivity.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import java.time.LocalDate;
import java.util.LinkedHashSet;

import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayHabitWidgetProvider;

public abstract class HabitWidgets {
    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(context, TickDayHabitWidgetProvider.class));
        if (widgetIds.length != 0) {
            for (int widgetId : widgetIds) {
                updateWidget(context, manager, widgetId, null);
            }
        }
    }

    /**
     * bundle may be null, in which case the widget's options are fetched from appWidgetManager
     * further down.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle bundle) {
        WidgetSettings config = TaskUtils.readWidgetSettings(context, widgetId);
        boolean isLight = config.isLightTheme();
        boolean isEnglish = TaskUtils.isEnglishLanguage(context);
        // When the database file is missing it is never opened, and fixed stats of 4 total, 4 due
        // and 0 done are used; these render as "0/4" with the status "Tap to check in".
        boolean dbExists = context.getDatabasePath("tickday_vn.db").exists();
        // Default icon; it is swapped for the sparkle icon only when every due habit is done.
        String icon = "\ud83c\udf3f";
        HabitStats stats;
        if (!dbExists) {
            stats = new HabitStats(4, 4, 0, 0, "");
        } else {
            LocalDate now = LocalDate.now();
            // LocalDate.toString gives an ISO yyyy-MM-dd key, and this key is passed to isDayDone
            // and isDaySkipped for today.
            String todayKey = now.toString();
            SQLiteDatabase database = null;
            try {
                database = TaskUtils.openTickDayDatabase(context);
                String habitsJson = TaskUtils.loadHabitsJson(database);
                // A null or blank habits payload falls back to the same 4/4/0 stats used when
                // there is no database.
                if (habitsJson != null && !TextUtils.isBlank(habitsJson)) {
                    JSONArray jsonArray = new JSONArray(habitsJson);
                    int length = jsonArray.length();
                    String firstPending = "";
                    int total = 0;
                    int scheduled = 0;
                    int completed = 0;
                    int bestStreak = 0;
                    for (int index = 0; index < length; index++) {
                        JSONObject habitJson = jsonArray.optJSONObject(index);
                        if (habitJson != null) {
                            // A habit whose deleted_at_ms is a positive number is dropped
                            // entirely; a null, missing or zero value keeps it.
                            if (!habitJson.isNull("deleted_at_ms")
                                    && habitJson.optLong("deleted_at_ms", 0L) > 0L) {
                                continue;
                            }
                            // Archived habits are skipped as well, so they count toward no total,
                            // due count or streak.
                            if (!habitJson.optBoolean("is_archived", false)) {
                                String id = TextUtils.trim(habitJson.optString("id", "")).toString();
                                String title = TextUtils.trim(habitJson.optString("title", "")).toString();
                                // After trimming, both id and title must be non-empty; otherwise
                                // the habit is ignored and not counted in total.
                                if (id.length() != 0 && title.length() != 0) {
                                    total++;
                                    LinkedHashSet<Integer> weekdays = new LinkedHashSet<>();
                                    JSONArray weekdaysJson = habitJson.optJSONArray("weekdays");
                                    if (weekdaysJson != null) {
                                        int weekdaysLength = weekdaysJson.length();
                                        for (int i = 0; i < weekdaysLength; i++) {
                                            int optInt = weekdaysJson.optInt(i, 0);
                                            // Only weekday numbers 1 to 7 are kept; the fallback 0
                                            // for a non-numeric entry is dropped, and the set
                                            // discards repeats while keeping first-seen order.
                                            if (1 <= optInt && optInt < 8) {
                                                weekdays.add(optInt);
                                            }
                                        }
                                    }
                                    LinkedHashSet<Integer> lunarDays = new LinkedHashSet<>();
                                    JSONArray lunarDaysJson = habitJson.optJSONArray("lunar_days");
                                    if (lunarDaysJson != null) {
                                        int lunarLength = lunarDaysJson.length();
                                        for (int i = 0; i < lunarLength; i++) {
                                            int optInt = lunarDaysJson.optInt(i, 0);
                                            // Lunar days are kept only in the range 1 to 30,
                                            // filtered and de-duplicated the same way as weekdays.
                                            if (1 <= optInt && optInt < 31) {
                                                lunarDays.add(optInt);
                                            }
                                        }
                                    }
                                    // The key freq_mode wins, then frequency_mode, then "daily"; a
                                    // blank result is also treated as "daily".
                                    String freqMode = habitJson.optString("freq_mode",
                                            habitJson.optString("frequency_mode", "daily"));
                                    String mode = TextUtils.isBlank(freqMode) ? "daily" : freqMode;
                                    String emoji = habitJson.optString("emoji", "\ud83c\udf3f");
                                    if (TextUtils.isBlank(emoji)) {
                                        emoji = "\ud83c\udf3f";
                                    }
                                    // The target falls back from weekly_target to
                                    // weekly_target_days to 3, then is clamped to 1..7, so 10
                                    // becomes 7 and 0 becomes 1.
                                    int weeklyTarget = RangesKt.coerceIn(habitJson.optInt("weekly_target",
                                            habitJson.optInt("weekly_target_days", 3)), 1, 7);
                                    // The record is built so that isScheduledOn can be asked about
                                    // today and past days; the constant arguments do not come from
                                    // the JSON.
                                    HabitRecord habit = new HabitRecord(id, title, emoji, "", mode, weekdays, weeklyTarget,
                                            lunarDays, 1, "");
                                    boolean scheduledToday = habit.isScheduledOn(now);
                                    boolean isDayDone = TaskUtils.isDayDone(habitJson, todayKey);
                                    boolean isDaySkipped = TaskUtils.isDaySkipped(habitJson, todayKey);
                                    // A habit counts as due if it is scheduled today or was
                                    // already done today, unless today is skipped, and a skip
                                    // overrides a completion. For example, an unscheduled habit
                                    // that was done today adds 1 to both scheduled and completed.
                                    // firstPending keeps the first counted, undone habit in array
                                    // order, formatted as "emoji title".
                                    if ((scheduledToday || isDayDone) && !isDaySkipped) {
                                        scheduled++;
                                        if (isDayDone) {
                                            completed++;
                                        } else if (firstPending.length() == 0) {
                                            firstPending = emoji + " " + title;
                                        }
                                    }
                                    // Walk back up to a year; a scheduled day neither done nor skipped ends the
                                    // streak, except today
                                    LocalDate day = now;
                                    int streak = 0;
                                    // A done day adds 1, while unscheduled days and skipped days
                                    // are passed over without adding. For example, done today,
                                    // done yesterday and then a scheduled, unfinished day gives a
                                    // streak of 2. An unfinished today never breaks the streak,
                                    // and the streak is capped at 365.
                                    for (int offset = 0; offset < 365; offset++) {
                                        String dayKey = day.toString();
                                        if (TaskUtils.isDayDone(habitJson, dayKey)) {
                                            streak++;
                                        } else if (!TaskUtils.isDaySkipped(habitJson, dayKey)
                                                && (habit.isScheduledOn(day) && offset != 0)) {
                                            break;
                                        }
                                        day = day.minusDays(1L);
                                    }
                                    // The widget shows the single best streak across all habits,
                                    // not a sum.
                                    if (streak > bestStreak) {
                                        bestStreak = streak;
                                    }
                                }
                            }
                        }
                    }
                    // This assignment is reached only when the JSON parsed and the loop finished
                    // without throwing.
                    stats = new HabitStats(total, scheduled, completed, bestStreak, firstPending);
                } else {
                    stats = new HabitStats(4, 4, 0, 0, "");
                }
            } catch (Exception unused) {
                stats = new HabitStats(0, 0, 0, 0, "");
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
        // Options passed in by the caller are preferred over fetching them again from the manager.
        Bundle appWidgetOptions = bundle == null ? appWidgetManager.getAppWidgetOptions(widgetId) : bundle;
        int minWidth = appWidgetOptions.getInt("appWidgetMinWidth", 140);
        // Compact mode applies only for a minimum width of 1 to 104; a missing key defaults to 140
        // and selects the full layout, as does 0.
        boolean compact = 1 <= minWidth && minWidth < 105;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_habit);
        // The opacity percent is clamped to 0..100 and then scaled to 0..255; for example, 80
        // percent gives 80 * 255 / 100 = 204.
        int alpha = RangesKt.coerceIn(RangesKt.coerceIn(config.opacityPercent, 0, 100) * 255 / 100, 0, 255);
        remoteViews.setInt(R.id.habitRoot, "setBackgroundColor",
                isLight ? Color.argb(alpha, 255, 255, 255) : Color.argb(alpha, 30, 31, 36));
        int completedCount = stats.completed;
        int scheduledCount = stats.scheduled;
        // With nothing due, allDone stays false, so an empty day never shows the completed state.
        boolean allDone = scheduledCount > 0 && completedCount >= scheduledCount;
        // Primary text color, secondary text color, and an accent color that changes when every
        // due habit is done; each one depends on the theme.
        int parseColor = Color.parseColor(isLight ? "#111827" : "#F3F4F6");
        int parseColor2 = Color.parseColor(isLight ? "#4B5563" : "#9CA3AF");
        int parseColor3 = allDone ? Color.parseColor(isLight ? "#059669" : "#34D399")
                : Color.parseColor(isLight ? "#D97706" : "#FBBF24");
        if (allDone) {
            icon = "\u2728";
        }
        String valueText;
        // For example, 2 of 3 due habits shows "2/3"; with none due the total habit count is shown
        // instead, such as "5".
        if (scheduledCount > 0) {
            valueText = completedCount + "/" + scheduledCount;
        } else {
            valueText = String.valueOf(stats.total);
        }
        int streakDays = stats.streak;
        String statusText;
        // Once all due habits are done, the status reports the streak when it is positive, using
        // StringFormat.surround with a language-specific prefix and suffix.
        if (allDone) {
            if (streakDays <= 0) {
                statusText = isEnglish ? "All habits done today!" : "\u0110\u00e3 ho\u00e0n t\u1ea5t h\u00f4m nay!";
            } else if (!isEnglish) {
                statusText = StringFormat.surround("Ho\u00e0n t\u1ea5t! \ud83d\udd25 ", " ng\u00e0y", streakDays);
            } else {
                statusText = StringFormat.surround("All done! \ud83d\udd25 ", "d", streakDays);
            }
        } else {
            String pendingTitle = stats.pendingTitle;
            // A pending habit takes priority. With a streak of 4 and pending "🌿 Read", the status
            // is "🔥4 • 🌿 Read".
            if (pendingTitle.length() > 0) {
                statusText = streakDays > 0 ? "\ud83d\udd25" + streakDays + " \u2022 " + pendingTitle : pendingTitle;
            } else if (streakDays <= 0) {
                statusText = isEnglish ? "Tap to check in" : "Ch\u1ea1m \u0111\u1ec3 check-in";
            } else if (!isEnglish) {
                statusText = StringFormat.surround("Chu\u1ed7i \ud83d\udd25 ", " ng\u00e0y", streakDays);
            } else {
                statusText = StringFormat.surround("Streak \ud83d\udd25 ", " days", streakDays);
            }
        }
        // The compact layout shows only the icon and the value, so the title and status text are
        // set only in the full layout.
        if (compact) {
            remoteViews.setViewVisibility(R.id.habitFull, View.GONE);
            remoteViews.setViewVisibility(R.id.habitCompact, View.VISIBLE);
            remoteViews.setTextViewText(R.id.habitCompactIcon, icon);
            remoteViews.setTextViewText(R.id.habitCompactValue, valueText);
            remoteViews.setTextColor(R.id.habitCompactValue, parseColor3);
        } else {
            remoteViews.setViewVisibility(R.id.habitFull, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.habitCompact, View.GONE);
            remoteViews.setTextViewText(R.id.habitIcon, icon);
            remoteViews.setTextViewText(R.id.habitTitle, isEnglish ? "Habits" : "Th\u00f3i quen");
            remoteViews.setTextColor(R.id.habitTitle, parseColor);
            remoteViews.setTextViewText(R.id.habitValue, valueText);
            remoteViews.setTextColor(R.id.habitValue, parseColor3);
            remoteViews.setTextViewText(R.id.habitStatus, statusText);
            remoteViews.setTextColor(R.id.habitStatus, allDone ? parseColor3 : parseColor2);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The data URI differs for each widget, and intents that differ in data are not treated as
        // equal when PendingIntents are matched, so each widget keeps its own intent.
        intent.setData(Uri.parse("alenda://open_habits/" + widgetId));
        intent.putExtra("extra_widget_action", "open_habits");
        // The request code is also unique per widget, for example widget 7 gives 795;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing intent.
        PendingIntent activity = PendingIntent.getActivity(context, (widgetId * 100) + 95, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same intent is attached to both layouts and to the tap area, so a tap anywhere opens
        // the habits screen.
        remoteViews.setOnClickPendingIntent(R.id.habitFull, activity);
        remoteViews.setOnClickPendingIntent(R.id.habitCompact, activity);
        remoteViews.setOnClickPendingIntent(R.id.habitTapArea, activity);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }
}
