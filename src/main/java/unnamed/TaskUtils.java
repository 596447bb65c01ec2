/*
 * Helpers for widgets and quick entry that share one SQLite task database and one preferences
 * file. createTaskFromText turns free text into a task row by stripping mentions, hashtags,
 * priority, recurrence, date, time and money phrases in a fixed order. toggleCompletion flips a
 * task's status and, on completion, calls spawnNextRecurrence to insert the next instance before
 * reminders are rescheduled. queryTasksForView and the load* readers build widget rows; synced
 * JSON blobs are read from sync_meta first, with a reserved __sys_ task row as fallback.
 * Per-widget preference keys add a widget-id suffix to global keys, whose values act as defaults.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members; being abstract, it cannot be instantiated.
 */
public abstract class TaskUtils {
    /**
     * One generator shared by every generateId call; its bytes fill the random part of each id.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    /** Play services' Tasks.await: blocks until task completes, at most seconds seconds. */
    public static <T> T await(com.google.android.gms.tasks.Task<T> task, long seconds) throws Exception {
        // Blocks the calling thread until the task finishes or the timeout passes. Tasks.await
        // rejects calls from the main thread, and a timeout, interruption or task failure reaches
        // the caller as the checked exception it throws.
        return com.google.android.gms.tasks.Tasks.await(task, seconds, java.util.concurrent.TimeUnit.SECONDS);
    }
    /**
     * Matches a list name of the form "[CODE] Rest": one to twelve characters with no brackets
     * inside, then whitespace, then a non-empty rest. "[MKT] Chiến dịch" gives group 1 "MKT" and
     * group 2 "Chiến dịch"; loadListInfo uses it to split a code from the display name.
     */
    public static final RegexWrapper tagPattern = new RegexWrapper("^\\[([^\\[\\]]{1,12})]\\s+(.+)$");
    /**
     * Checked in loadListInfo against the slug made from a bracket prefix; a slug it fully matches
     * is discarded, and the list keeps its plain name with no code.
     */
    public static final RegexWrapper blankPattern = new RegexWrapper(1);

    /**
     * Returns one widget's display settings. For widgetId above zero, each value comes from the
     * widget's own key and falls back to the matching global key, which in turn falls back to a
     * fixed default. For zero or below, only the global keys are read. Opacity is clamped to
     * 0..100 on both paths, so a stored 130 reads back as 100.
     */
    public static WidgetSettings readWidgetSettings(Context context, int widgetId) {
        context.getClass();
        // The same preferences file is used by saveWidgetSettings, clearWidgetSettings, the
        // quick-idea readers, isEnglishLanguage and the countdown done-set.
        SharedPreferences preferences = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);

        String prefix = "";
        if (widgetId > 0) {
            // This suffix is appended to every global key to form this widget's key;
            // saveWidgetSettings, clearWidgetSettings and the quick-idea readers build it the same
            // way.
            prefix = StringFormat.prefixed(widgetId, "_");
        }

        // The global values double as defaults for every widget's own keys, so a widget that never
        // saved its own settings shows whatever saveWidgetSettings wrote last.
        String defaultTheme = preferences.getString("widget_theme_v2", "light");
        if (defaultTheme == null) {
            defaultTheme = "light";
        }
        String defaultFontScale = preferences.getString("widget_font_scale", "normal");
        if (defaultFontScale == null) {
            defaultFontScale = "normal";
        }
        int defaultOpacity = preferences.getInt("widget_opacity_percent", 90);
        String defaultLunarMode = preferences.getString("lunar_mode", "milestonesOnly");
        if (defaultLunarMode == null) {
            defaultLunarMode = "milestonesOnly";
        }
        boolean defaultShowCompleted = preferences.getBoolean("show_completed", true);
        boolean defaultShowDetails = preferences.getBoolean("show_details", true);

        // With no widget suffix, the global values are the answer.
        if (prefix.length() == 0) {
            return new WidgetSettings(
                    defaultTheme,
                    defaultFontScale,
                    RangesKt.coerceIn(defaultOpacity, 0, 100),
                    defaultLunarMode,
                    defaultShowCompleted,
                    defaultShowDetails
            );
        }

        String theme = preferences.getString("widget_theme_v2" + prefix, defaultTheme);
        if (theme == null) {
            theme = defaultTheme;
        }

        String fontScale = preferences.getString("widget_font_scale" + prefix, defaultFontScale);
        if (fontScale == null) {
            fontScale = defaultFontScale;
        }
        // The per-widget opacity is clamped again, because a stored per-widget value may lie
        // outside the range even when the global one does not.
        int opacity = RangesKt.coerceIn(
                preferences.getInt("widget_opacity_percent" + prefix, defaultOpacity),
                0,
                100
        );
        String lunarMode = preferences.getString("lunar_mode" + prefix, defaultLunarMode);
        if (lunarMode == null) {
            lunarMode = defaultLunarMode;
        }
        boolean showCompleted = preferences.getBoolean("show_completed" + prefix, defaultShowCompleted);

        return new WidgetSettings(
                theme,
                fontScale,
                opacity,
                lunarMode,
                showCompleted,
                preferences.getBoolean("show_details" + prefix, defaultShowDetails)
        );
    }

    /**
     * Turns a bracket prefix into a short upper-case code. It trims the input, drops every '[' and
     * ']', turns each whitespace run into '-', upper-cases with the root locale, trims '-' from
     * both ends, then keeps at most ten characters. Null input, or input that becomes empty,
     * yields null. Because the ten-character cut comes after the dash trim, "quarterly report"
     * gives "QUARTERLY-" with a trailing dash.
     */
    public static String toSlug(String value) {
        if (value == null) {
            return null;
        } else {
            String normalized = StringUtil.replaceAllOccurrences(
                            StringUtil.replaceAllOccurrences(TextUtils.trim(value).toString(), "[", ""),
                            "]",
                            ""
                    )
                    .replaceAll("\\s+", "-")
                    .toUpperCase(Locale.ROOT);

            String slug = TextUtils.trimChar(normalized, '-');
            if (slug.length() == 0) {
                return null;
            } else if (slug.length() > 10) {
                return slug.substring(0, 10);
            } else {
                return slug;
            }
        }
    }

    /**
     * Writes the settings to the global keys and, for widgetId above zero, also to that widget's
     * keys. As a result, the last saved widget also becomes the default that readWidgetSettings
     * uses for widgets without their own values. Opacity is clamped to 0..100 before storing;
     * apply() updates memory at once and writes to disk in the background.
     */
    public static void saveWidgetSettings(Context context, int widgetId, WidgetSettings settings) {
        settings.getClass();
        SharedPreferences preferences = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        int clampedOpacity = RangesKt.coerceIn(settings.opacityPercent, 0, 100);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("widget_theme_v2", settings.theme);
        editor.putString("widget_font_scale", settings.fontScale);
        editor.putInt("widget_opacity_percent", clampedOpacity);
        editor.putString("lunar_mode", settings.lunarMode);
        editor.putBoolean("show_completed", settings.showCompleted);
        editor.putBoolean("show_details", settings.showDetails);

        if (widgetId > 0) {
            String prefix = StringFormat.prefixed(widgetId, "_");
            editor.putString("widget_theme_v2" + prefix, settings.theme);
            editor.putString("widget_font_scale" + prefix, settings.fontScale);
            editor.putInt("widget_opacity_percent" + prefix, clampedOpacity);
            editor.putString("lunar_mode" + prefix, settings.lunarMode);
            editor.putBoolean("show_completed" + prefix, settings.showCompleted);
            editor.putBoolean("show_details" + prefix, settings.showDetails);
        }
        editor.apply();
    }

    /**
     * Inserts the next occurrence of a repeating top-level task that was completed at timestampMs.
     * Returns true only when a new row was inserted and the source task has a due time, which
     * tells toggleCompletion to reschedule reminders. A missing or deleted task, a subtask, an
     * empty rule, an unhandled frequency, or an existing open copy on the same date each return
     * false without writing.
     */
    public static boolean spawnNextRecurrence(SQLiteDatabase database, String taskId, long timestampMs) throws IOException {
        // Reads every field that is carried over to the copy. Status, completion and update
        // timestamps and the id are not read, because the copy gets fresh ones.
        Cursor cursor = database.rawQuery("SELECT list_id, parent_id, title, note_markdown, is_encrypted, cipher_payload,\n       priority, due_date, due_time, duration_minutes, calendar_type,\n       recurrence_rule, is_constant_alert, tags_json, sort_order\nFROM tasks\nWHERE id = ? AND deleted_at_ms IS NULL\nLIMIT 1", new String[]{taskId});

        boolean found;
        String listId = null;
        String parentId = null;
        String title = "";
        String noteMarkdown = "";
        int isEncrypted = 0;
        String cipherPayload = null;
        int priority = 0;
        String dueDate = null;
        String dueTime = null;
        Integer durationMinutes = null;
        int calendarType = 0;
        String recurrenceRule = null;
        int isConstantAlert = 0;
        String tagsJson = "[]";
        double sortOrder = 0.0;
        // If reading fails, closeFinally closes the cursor while keeping the original exception,
        // which is then rethrown; on success the cursor is closed just below.
        try {
            found = cursor.moveToFirst();
            if (found) {
                listId = cursor.isNull(0) ? null : cursor.getString(0);
                parentId = cursor.isNull(1) ? null : cursor.getString(1);
                title = cursor.getString(2);
                if (title == null) {
                    title = "";
                }
                noteMarkdown = cursor.getString(3);
                if (noteMarkdown == null) {
                    noteMarkdown = "";
                }
                isEncrypted = cursor.getInt(4);
                cipherPayload = cursor.isNull(5) ? null : cursor.getString(5);
                priority = cursor.getInt(6);
                dueDate = cursor.isNull(7) ? null : cursor.getString(7);
                dueTime = cursor.isNull(8) ? null : cursor.getString(8);
                durationMinutes = cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9));
                calendarType = cursor.getInt(10);
                recurrenceRule = cursor.isNull(11) ? null : cursor.getString(11);
                isConstantAlert = cursor.getInt(12);
                tagsJson = cursor.getString(13);
                if (tagsJson == null) {
                    tagsJson = "[]";
                }
                sortOrder = cursor.getDouble(14);
            }
        } catch (Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }
        cursor.close();
        if (!found) {
            return false;
        }

        // Only top-level tasks repeat. A subtask with its own rule is ignored here; subtasks are
        // copied only through the parent's subtask cloning further down.
        if (parentId == null || parentId.length() == 0) {
            String trimmedRule = null;
            if (recurrenceRule != null) {
                trimmedRule = TextUtils.trim(recurrenceRule).toString();
            }
            if (trimmedRule == null) {
                trimmedRule = "";
            }
            if (trimmedRule.length() != 0) {
                // today is both the fallback base date and, under fromCompletion, the anchor
                // itself.
                LocalDate today = LocalDate.now();
                Object baseDateResult;
                try {
                    // A blank or unparsable due date, such as "not-a-date" rejected by
                    // LocalDate.parse, is recorded as a Failure and replaced by today.
                    if (dueDate != null && dueDate.length() != 0) {
                        baseDateResult = LocalDate.parse(dueDate);
                    } else {
                        baseDateResult = today;
                    }
                } catch (Throwable throwable) {
                    baseDateResult = new Failure(throwable);
                }
                LocalDate baseDate = baseDateResult instanceof Failure ? today : (LocalDate) baseDateResult;

                List weekdayNumbers = RecurrenceRuleParser.icalWeekdays;
                LunarCalendar lunar = LunarCalendar.calendar;
                // When parse yields null, nextDate stays null and the method ends with false.
                RecurrenceRule parsed = RecurrenceRuleParser.parse(trimmedRule);

                LocalDate nextDate = null;
                if (parsed != null) {
                    List byDays = parsed.byDay;
                    Integer byMonth = parsed.byMonth;
                    boolean isLunar = parsed.lunar;
                    String frequency = parsed.freq;
                    boolean fromCompletion = parsed.fromCompletion;
                    List monthDays = parsed.byMonthDay;
                    int interval = parsed.interval;
                    // Without fromCompletion the next date counts from the task's due date, or from today
                    // when that is missing or unreadable. With fromCompletion it counts from the current
                    // date. From here on "today" holds that anchor.
                    if (!fromCompletion) {
                        today = baseDate;
                    }

                    // Dispatches on the hash of the frequency string and confirms each case with
                    // equals, as a switch on String does. A frequency that matches no case leaves
                    // nextDate null, so nothing is inserted.
                    switch (frequency.hashCode()) {
                        case -1738378111:
                            if (frequency.equals("WEEKLY")) {
                                // A weekly rule with no BYDAY repeats on the anchor's weekday,
                                // using ISO numbering (Monday 1 to Sunday 7), the same numbering
                                // the anchor is compared in.
                                if (byDays.isEmpty()) {
                                    byDays = CollectionUtil.listOf(today.getDayOfWeek().getValue());
                                }
                                int todayWeekday = today.getDayOfWeek().getValue();
                                // Under fromCompletion, a single-weekday rule on the anchor's own weekday
                                // jumps whole weeks: interval 2 gives 14 days.
                                if (fromCompletion && byDays.size() == 1 && ((Number) CollectionUtil.first(byDays)).intValue() == todayWeekday) {
                                    nextDate = today.plusDays((long) interval * 7);
                                } else {
                                    // Takes the first listed weekday, in list order, that falls
                                    // later in the anchor's week. With the anchor on Wednesday (3)
                                    // and BYDAY giving 1 and 5, weekday 5 is found and the result
                                    // is two days later, on Friday.
                                    for (Object weekdayValue : byDays) {
                                        int weekday = ((Number) weekdayValue).intValue();
                                        if (weekday > todayWeekday) {
                                            nextDate = today.plusDays((long) (weekday - todayWeekday));
                                            break;
                                        }
                                    }
                                    // When no later weekday exists this week, the code goes back
                                    // to the anchor week's Monday, jumps interval weeks, and adds
                                    // the first listed weekday. Anchor Wednesday, BYDAY only 1,
                                    // interval 2: that Monday plus 14 days, which is the Monday
                                    // two weeks on.
                                    if (nextDate == null) {
                                        LocalDate startOfWeek = today.minusDays(todayWeekday - 1).plusDays((long) interval * 7);
                                        nextDate = startOfWeek.plusDays(((Number) CollectionUtil.first(byDays)).intValue() - 1);
                                    }
                                }
                            }
                            break;
                        case -1681232246:
                            if (frequency.equals("YEARLY")) {
                                // For lunar yearly rules, the target lunar day is the first
                                // BYMONTHDAY or the anchor's lunar day, and the target month is
                                // BYMONTH or the anchor's lunar month.
                                if (isLunar) {
                                    LunarDay todayLunar = lunar.toLunarDate(today);
                                    Integer firstLunarDay = (Integer) CollectionUtil.firstOrNull(monthDays);
                                    int targetLunarDay = firstLunarDay != null ? firstLunarDay : todayLunar.day;
                                    int targetLunarMonth = byMonth != null ? byMonth : todayLunar.month;

                                    // The search starts interval*330 days ahead and scans 91 days.
                                    // For interval 1 that is a window of 330 to 420 days, which
                                    // spans the 354 to 385 days of one lunar year, so the next
                                    // year's lunar day-month is found rather than the current one.
                                    LocalDate searchDate = today.plusDays((long) interval * 330L);
                                    boolean dayFound = false;
                                    for (int i = 0; i < 91; i++) {
                                        LunarDay searchLunarDate = lunar.toLunarDate(searchDate);
                                        // Dates inside a leap month never match, so a target in
                                        // month 4 is found only in the regular fourth month.
                                        if (!searchLunarDate.isLeap && searchLunarDate.month == targetLunarMonth) {
                                            int searchDay = searchLunarDate.day;
                                            if (searchDay == targetLunarDay) {
                                                nextDate = searchDate;
                                                dayFound = true;
                                                break;
                                            }
                                            // When the target is day 30 and the month has only 29
                                            // days, day 29 counts if the following day is already
                                            // a lunar 1st.
                                            if (targetLunarDay == 30 && searchDay == 29) {
                                                LocalDate nextDay = searchDate.plusDays(1);
                                                if (lunar.toLunarDate(nextDay).day == 1) {
                                                    nextDate = searchDate;
                                                    dayFound = true;
                                                    break;
                                                }
                                            }
                                        }
                                        searchDate = searchDate.plusDays(1);
                                    }
                                    // If nothing matches in the window, the result falls back to
                                    // the same solar date interval years later.
                                    if (!dayFound) {
                                        nextDate = today.plusYears((long) interval);
                                    }
                                } else {
                                    // For solar yearly rules: year plus interval, BYMONTH or the
                                    // anchor's month, and the first BYMONTHDAY or the anchor's
                                    // day, clamped to that month's length. An anchor on 29
                                    // February with interval 1 therefore gives 28 February of the
                                    // next year.
                                    int nextYear = today.getYear() + interval;
                                    int targetMonth = byMonth != null ? byMonth.intValue() : today.getMonthValue();
                                    Integer firstSolarDay = (Integer) CollectionUtil.firstOrNull(monthDays);
                                    int targetDay = firstSolarDay != null ? firstSolarDay.intValue() : today.getDayOfMonth();
                                    YearMonth targetMonthObj = YearMonth.of(nextYear, targetMonth);
                                    nextDate = LocalDate.of(nextYear, targetMonth, RangesKt.coerceIn(targetDay, 1, targetMonthObj.lengthOfMonth()));
                                }
                            }
                            break;
                        case -1453691761:
                        case 817936104:
                            if (frequency.equals("VN_WORKDAYS") || frequency.equals("WORKDAYS")) {
                                // Skip weekends, and for VN_WORKDAYS also public and lunar holidays
                                nextDate = today.plusDays(1);
                                // At most 30 candidate days are tried, starting the day after the
                                // anchor. VN_WORKDAYS also rejects the four fixed solar days below
                                // and, outside leap months, lunar days 1 to 5 of month 1 and lunar
                                // day 10 of month 3. If all 30 are rejected, the loop ends on the
                                // day after the last one checked. An anchor on Friday gives Monday
                                // unless that Monday is rejected.
                                for (int attempts = 0; attempts < 30; attempts++) {
                                    boolean isWeekend = nextDate.getDayOfWeek() == DayOfWeek.SATURDAY || nextDate.getDayOfWeek() == DayOfWeek.SUNDAY;
                                    boolean isFixedHoliday = frequency.equals("VN_WORKDAYS") && (
                                            (nextDate.getMonthValue() == 1 && nextDate.getDayOfMonth() == 1) ||
                                                    (nextDate.getMonthValue() == 4 && nextDate.getDayOfMonth() == 30) ||
                                                    (nextDate.getMonthValue() == 5 && nextDate.getDayOfMonth() == 1) ||
                                                    (nextDate.getMonthValue() == 9 && nextDate.getDayOfMonth() == 2)
                                    );
                                    boolean isLunarHoliday = false;
                                    // The lunar conversion runs only for VN_WORKDAYS, and only
                                    // when the day is not already a fixed holiday.
                                    if (frequency.equals("VN_WORKDAYS") && !isFixedHoliday) {
                                        LunarDay nextLunarDate = lunar.toLunarDate(nextDate);
                                        int nextLunarDay = nextLunarDate.day;
                                        isLunarHoliday = !nextLunarDate.isLeap &&
                                                ((nextLunarDate.month == 1 && 1 <= nextLunarDay && nextLunarDay < 6) || (nextLunarDate.month == 3 && nextLunarDay == 10));
                                    }
                                    if (!isWeekend && !isFixedHoliday && !isLunarHoliday) {
                                        break;
                                    }
                                    nextDate = nextDate.plusDays(1);
                                }
                            }
                            break;
                        case 64808441:
                            // DAILY adds interval days to the anchor; BYDAY and BYMONTHDAY are not
                            // consulted.
                            if (frequency.equals("DAILY")) {
                                nextDate = today.plusDays((long) interval);
                            }
                            break;
                        case 1954618349:
                            if (frequency.equals("MONTHLY")) {
                                // For lunar monthly rules without BYMONTHDAY, the anchor's lunar
                                // day becomes the only target day.
                                if (isLunar) {
                                    if (monthDays.isEmpty()) {
                                        monthDays = CollectionUtil.listOf(lunar.toLunarDate(today).day);
                                    }
                                    // The scan starts the next day. For a single target day with
                                    // interval above 1, it starts (interval-1)*28+1 days ahead
                                    // instead, so interval 3 starts 57 days ahead. From there, up
                                    // to 91 days are scanned for a listed lunar day.
                                    nextDate = today.plusDays(interval > 1 && monthDays.size() == 1 ? (long) (interval - 1) * 28 + 1 : 1);

                                    boolean dayFound = false;
                                    for (int i = 0; i < 91; i++) {
                                        int searchLunarDay = lunar.toLunarDate(nextDate).day;
                                        if (monthDays.contains(searchLunarDay)) {
                                            dayFound = true;
                                            break;
                                        }
                                        // A listed day 30 also matches the last day of a 29-day
                                        // lunar month, detected as a 29th followed by a 1st.
                                        if (monthDays.contains(30) && searchLunarDay == 29) {
                                            LocalDate nextDay = nextDate.plusDays(1);
                                            if (lunar.toLunarDate(nextDay).day == 1) {
                                                dayFound = true;
                                                break;
                                            }
                                        }
                                        nextDate = nextDate.plusDays(1);
                                    }
                                    // If no listed day is found in 91 days, the result falls back
                                    // to 30 solar days after the anchor.
                                    if (!dayFound) {
                                        nextDate = today.plusDays(30);
                                    }
                                } else {
                                    // For solar monthly rules without BYMONTHDAY, the anchor's day
                                    // of month becomes the only target day.
                                    if (monthDays.isEmpty()) {
                                        monthDays = CollectionUtil.listOf(today.getDayOfMonth());
                                    }
                                    // Find the next occurrence day within the current month
                                    boolean foundInCurrentMonth = false;
                                    int currentMonthLength = YearMonth.of(today.getYear(), today.getMonthValue()).lengthOfMonth();
                                    // Each listed day, clamped to the current month's length, is
                                    // tried in list order; the first one later than the anchor's
                                    // day wins, and the interval is not applied here. An anchor on
                                    // the 10th with days 5 and 20 gives the 20th of the same
                                    // month.
                                    for (Object dayValue : monthDays) {
                                        int clampedDay = RangesKt.coerceIn(((Number) dayValue).intValue(), 1, currentMonthLength);
                                        if (clampedDay > today.getDayOfMonth()) {
                                            nextDate = LocalDate.of(today.getYear(), today.getMonthValue(), clampedDay);
                                            foundInCurrentMonth = true;
                                            break;
                                        }
                                    }
                                    // Otherwise the result is the first listed day in the month
                                    // interval months ahead, clamped to that month's length. An
                                    // anchor on the 31st with day 31 and interval 1 lands on the
                                    // 30th when the next month has 30 days.
                                    if (!foundInCurrentMonth) {
                                        YearMonth nextMonth = YearMonth.of(today.getYear(), today.getMonthValue()).plusMonths((long) interval);
                                        int nextDay = RangesKt.coerceIn(((Number) CollectionUtil.first(monthDays)).intValue(), 1, nextMonth.lengthOfMonth());
                                        nextDate = LocalDate.of(nextMonth.getYear(), nextMonth.getMonthValue(), nextDay);
                                    }
                                }
                            }
                            break;
                    }
                }

                if (nextDate != null) {
                    // LocalDate.toString gives ISO yyyy-MM-dd, the form due_date is stored and
                    // compared in.
                    String nextDateStr = nextDate.toString();

                    boolean isDuplicate;
                    // The insert is skipped when an open, non-deleted, top-level task other than
                    // the source already has the same title, the new due date and the same rule.
                    // Completing, reopening and completing again therefore does not stack copies
                    // for one date.
                    Cursor dupCursor = database.rawQuery("SELECT 1 FROM tasks\nWHERE id != ?\n  AND status = 0\n  AND deleted_at_ms IS NULL\n  AND (parent_id IS NULL OR parent_id = '')\n  AND title = ?\n  AND due_date = ?\n  AND recurrence_rule = ?\nLIMIT 1", new String[]{taskId, title, nextDateStr, trimmedRule});
                    try {
                        isDuplicate = dupCursor.moveToFirst();
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(dupCursor, throwable);
                        throw throwable;
                    }
                    dupCursor.close();

                    if (!isDuplicate) {
                        // The rule is parsed again to mark the copy lunar (calendar_type 1)
                        // whenever the rule is lunar, even if the source was stored as solar.
                        RecurrenceRule taskParsed = RecurrenceRuleParser.parse(trimmedRule);
                        if (taskParsed != null && taskParsed.lunar) {
                            calendarType = 1;
                        }

                        // The copy's id and updated_at_ms use timestampMs + 1, and each cloned
                        // subtask uses timestampMs + 2 + i. Every row written here therefore gets
                        // its own increasing time prefix in its id, after the completion update
                        // that used timestampMs.
                        long nextTimestamp = timestampMs + 1;
                        String nextTaskId = generateId(nextTimestamp);
                        ContentValues values = new ContentValues();
                        values.put("id", nextTaskId);
                        if (listId != null) {
                            values.put("list_id", listId);
                        } else {
                            values.putNull("list_id");
                        }
                        // The copy is always top-level and open, with the new due date. The
                        // source's list, note, encryption fields, priority, time, duration,
                        // constant-alert flag, tags and sort order are copied as they are.
                        values.putNull("parent_id");
                        values.put("title", title);
                        values.put("note_markdown", noteMarkdown);
                        values.put("is_encrypted", isEncrypted);
                        if (cipherPayload != null) {
                            values.put("cipher_payload", cipherPayload);
                        } else {
                            values.putNull("cipher_payload");
                        }
                        values.put("status", 0);
                        values.put("priority", priority);
                        values.put("due_date", nextDateStr);
                        if (dueTime != null && dueTime.length() != 0) {
                            values.put("due_time", dueTime);
                        } else {
                            values.putNull("due_time");
                        }
                        if (durationMinutes != null) {
                            values.put("duration_minutes", durationMinutes);
                        } else {
                            values.putNull("duration_minutes");
                        }
                        values.put("calendar_type", calendarType);
                        values.put("recurrence_rule", trimmedRule);
                        values.put("is_constant_alert", isConstantAlert);
                        values.put("tags_json", tagsJson);
                        values.put("sort_order", sortOrder);
                        values.put("updated_at_ms", nextTimestamp);
                        values.put("sync_dirty", 1);
                        // insert returns -1 on failure, for example when the id already exists. In
                        // that case no subtasks are cloned and the method returns false.
                        boolean insertedSuccessfully = database.insert("tasks", null, values) != -1;

                        // Clone subtasks for the new recurrence
                        if (insertedSuccessfully) {
                            // Subtask rows are read fully into memory before any insert, so their
                            // cursor is closed first. Only title and sort order are copied; each
                            // clone is open, shares the list, and points at the new parent.
                            // Subtask notes, dates and tags are not carried over, and completed
                            // subtasks come back open.
                            ArrayList<Pair> subTasks = new ArrayList<>();
                            Cursor subCursor = database.rawQuery("SELECT title, sort_order FROM tasks WHERE parent_id = ? AND deleted_at_ms IS NULL", new String[]{taskId});
                            try {
                                while (subCursor.moveToNext()) {
                                    String stTitle = subCursor.getString(0);
                                    if (stTitle == null) {
                                        stTitle = "";
                                    }
                                    Double stSort = subCursor.getDouble(1);
                                    subTasks.add(new Pair(stTitle, stSort));
                                }
                            } catch (Throwable throwable) {
                                CloseableKt.closeFinally(subCursor, throwable);
                                throw throwable;
                            }
                            subCursor.close();

                            for (int i = 0; i < subTasks.size(); i++) {
                                Pair stData = subTasks.get(i);
                                String stTitle = (String) stData.first;
                                double stSort = ((Number) stData.second).doubleValue();
                                ContentValues cv = new ContentValues();
                                long newStTimestamp = timestampMs + 2 + i;
                                cv.put("id", generateId(newStTimestamp));
                                if (listId != null) {
                                    cv.put("list_id", listId);
                                } else {
                                    cv.putNull("list_id");
                                }
                                cv.put("parent_id", nextTaskId);
                                cv.put("title", stTitle);
                                cv.put("status", 0);
                                cv.put("sort_order", stSort);
                                cv.put("updated_at_ms", newStTimestamp);
                                cv.put("sync_dirty", 1);
                                database.insert("tasks", null, cv);
                            }
                        }

                        // A due time is what makes the copy need a reminder. An untimed copy
                        // returns false, so toggleCompletion does not reschedule all reminders for
                        // it.
                        return insertedSuccessfully && dueTime != null && dueTime.length() != 0;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lower-cases each character and maps precomposed Vietnamese vowels to their base letter and đ
     * to d, one character in and one character out. Because length and positions are kept, a match
     * range found in the folded text can be cut from the unfolded text, which createTaskFromText
     * relies on. "Đặt Lịch" becomes "dat lich"; unlisted characters, combining marks included, are
     * only lower-cased.
     */
    public static String foldVietnamese(String text) {
        StringBuilder builder = new StringBuilder(text.length());

        for (int i = 0; i < text.length(); i++) {
            char lowercased = Character.toLowerCase(text.charAt(i));
            char charToAppend = switch (lowercased) {
                case 'à', 'á', 'â', 'ã', 'ạ', 'ả', 'ấ', 'ầ', 'ẩ', 'ẫ', 'ậ', 'ă', 'ắ', 'ằ', 'ẳ', 'ẵ', 'ặ' ->
                        'a';
                case 'è', 'é', 'ê', 'ẹ', 'ẻ', 'ẽ', 'ế', 'ề', 'ể', 'ễ', 'ệ' -> 'e';
                case 'ì', 'í', 'ỉ', 'ĩ', 'ị' -> 'i';
                case 'ò', 'ó', 'ô', 'õ', 'ơ', 'ọ', 'ỏ', 'ố', 'ồ', 'ổ', 'ỗ', 'ộ', 'ớ', 'ờ', 'ở', 'ỡ',
                     'ợ' -> 'o';
                case 'ù', 'ú', 'ư', 'ũ', 'ụ', 'ủ', 'ứ', 'ừ', 'ử', 'ữ', 'ự' -> 'u';
                case 'ỳ', 'ý', 'ỷ', 'ỹ', 'ỵ' -> 'y';
                case 'đ' -> 'd';
                default -> lowercased;
            };
            builder.append(charToAppend);
        }
        return builder.toString();
    }

    /**
     * Removes accents by decomposing to NFD and deleting combining marks, then replaces đ and Đ,
     * which have no decomposition. "Ý tưởng" becomes "Y tuong". Unlike foldVietnamese it keeps
     * case and may change length, so in this class it is used only for comparing names and
     * deriving list codes, not for cutting match ranges.
     */
    public static String stripAccents(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        normalized.getClass();

        Pattern combiningMarksPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        combiningMarksPattern.getClass();

        String noCombiningMarks = combiningMarksPattern.matcher(normalized).replaceAll("");
        noCombiningMarks.getClass();

        String withDReplaced = noCombiningMarks.replace('đ', 'd');
        withDReplaced.getClass();

        String result = withDReplaced.replace('Đ', 'D');
        result.getClass();
        return result;
    }

    /**
     * Flips a row between done and open. Ids starting with "countdown:" are countdown occurrences
     * built by queryTasksForView and are toggled in a done-set rather than the tasks table; any
     * other id is looked up in tasks. Reminder work runs only after the database connection is
     * closed.
     */
    public static void toggleCompletion(Context context, String taskId, String date) {
        taskId.getClass();

        // The expected form is "countdown:<eventId>:<date>", split on ':'. A missing date falls
        // back to the date argument and then to today. The done key is "<eventId>_<date>", the
        // same key isCountdownDone checks.
        if (taskId.startsWith("countdown:")) {
            List parts = TextUtils.split(taskId, new String[]{":"});
            String eventId = (String) CollectionUtil.getOrNull(1, parts);
            if (eventId != null) {
                String eventDate = (String) CollectionUtil.getOrNull(2, parts);
                if (eventDate == null) {
                    if (date == null) {
                        LocalDate now = LocalDate.now();
                        eventDate = now.toString();
                        eventDate.getClass();
                    } else {
                        eventDate = date;
                    }
                }
                String doneKey = StringFormat.concat3(TextUtils.removePrefix(eventId, "countdown:"), "_", eventDate);
                SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);

                // The preference set is the working copy. When it was never written, the database
                // copy is loaded first so that the first toggle keeps earlier completions. A new
                // LinkedHashSet is built because a set returned by getStringSet must not be
                // modified in place.
                Set<String> existing = prefs.getStringSet("all_countdowns_done", null);
                Set<String> updated;
                if (existing != null) {
                    updated = new LinkedHashSet<>(existing);
                } else {
                    LinkedHashSet<String> loaded = loadCompletedCountdowns(context);
                    updated = new LinkedHashSet<>(loaded);
                }

                // Toggling: a key that is present is removed, and one that is absent is added.
                if (updated.contains(doneKey)) {
                    updated.remove(doneKey);
                } else {
                    updated.add(doneKey);
                }

                prefs.edit().putStringSet("all_countdowns_done", updated).apply();

                // Mirrors the whole set as a JSON array into sync_meta and into the reserved
                // __sys_countdowns_done_v1__ task row, the two places loadCompletedCountdowns
                // reads. Each write fails silently and on its own, so the preference set stays
                // updated even when the database cannot be opened.
                SQLiteDatabase db = null;
                try {
                    db = openTickDayDatabase(context);
                    JSONArray jsonArray = new JSONArray(updated);
                    String payload = jsonArray.toString();
                    payload.getClass();
                    long ts = System.currentTimeMillis();

                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("meta_key", "countdowns_completed_v1");
                        cv.put("meta_val", payload);
                        db.insertWithOnConflict("sync_meta", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    } catch (Exception e) {
                    }

                    try {
                        ContentValues taskCv = new ContentValues();
                        taskCv.put("id", "__sys_countdowns_done_v1__");
                        taskCv.put("title", "SYSTEM_COUNTDOWNS_DONE");
                        taskCv.put("note_markdown", payload);
                        taskCv.put("status", 0);
                        taskCv.put("priority", 0);
                        taskCv.put("is_encrypted", 0);
                        taskCv.put("updated_at_ms", ts);
                        taskCv.put("sync_dirty", 1);
                        // REPLACE deletes and reinserts the whole row, so every column not set
                        // here, such as list_id and tags_json, returns to its table default.
                        db.insertWithOnConflict("tasks", null, taskCv, SQLiteDatabase.CONFLICT_REPLACE);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            return;
        }

        SQLiteDatabase db = null;
        boolean didSpawnNext = false;
        int nextStatus;
        try {
            db = openTickDayDatabase(context);
            int currentStatus = 0;

            // This lookup has no deleted_at_ms filter, so a deleted task is still toggled.
            // spawnNextRecurrence then finds no live row and creates nothing.
            Cursor cursor = db.rawQuery("SELECT status FROM tasks WHERE id = ? LIMIT 1", new String[]{taskId});
            boolean found;
            try {
                found = cursor.moveToFirst();
                if (found) {
                    currentStatus = cursor.getInt(0);
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
            // For an unknown id the method returns at once and leaves reminders untouched; the
            // finally block still closes the connection.
            if (!found) {
                return;
            }

            // Status 1 means done. Any other stored value is treated as open and becomes 1.
            nextStatus = currentStatus == 1 ? 0 : 1;
            try {
                long timestamp = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("status", nextStatus);
                // completed_at_ms is set only while the task is done and cleared when it is
                // reopened.
                if (nextStatus == 1) {
                    values.put("completed_at_ms", timestamp);
                } else {
                    values.putNull("completed_at_ms");
                }
                values.put("updated_at_ms", timestamp);
                values.put("sync_dirty", 1);
                db.update("tasks", values, "id = ?", new String[]{taskId});

                // Only completion spawns the next occurrence. It runs on the same connection with
                // the same timestamp, so the copy's ids follow this update's time.
                if (nextStatus == 1) {
                    didSpawnNext = spawnNextRecurrence(db, taskId, timestamp);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // If the database could not be opened or read, nextStatus becomes 0 and all reminders
            // are rescheduled below.
            nextStatus = 0;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Completing a task cancels its reminders, and reschedules all reminders only when a timed
        // copy was created. Reopening a task reschedules all reminders so that its own reminders
        // return.
        if (nextStatus == 1) {
            ReminderScheduler.cancelReminders(context, taskId);
            if (didSpawnNext) {
                ReminderScheduler.rescheduleAllReminders(context);
            }
        } else {
            ReminderScheduler.rescheduleAllReminders(context);
        }
    }

    /**
     * Fixed holidays that loadCountdownEvents appends after the user's countdowns. Arguments
     * follow the order used there: id, title, emoji, day, month, year (null here), lunar flag,
     * yearly flag, and a last flag that is true here and false for user events. All entries are
     * lunar except the solar 2 September entry.
     */
    public static List<CalendarEvent> builtInHolidays() {
        return CollectionUtil.listOf(new CalendarEvent[]{
                new CalendarEvent("builtin-tet-nguyen-dan", "Tết Nguyên Đán (Mùng 1 Tết)", "🧧", 1, 1, null, true, true, true),
                new CalendarEvent("builtin-tet-ong-cong", "Tết Ông Công Ông Táo (23 Chạp)", "🐟", 23, 12, null, true, true, true),
                new CalendarEvent("builtin-ram-thang-gieng", "Tết Nguyên Tiêu (Rằm tháng Giêng)", "🏮", 15, 1, null, true, true, true),
                new CalendarEvent("builtin-gio-to-hung-vuong", "Giỗ Tổ Hùng Vương (10/3 Âm)", "🏛️", 10, 3, null, true, true, true),
                new CalendarEvent("builtin-vu-lan", "Lễ Vu Lan Báo Hiếu (Rằm tháng 7)", "🪷", 15, 7, null, true, true, true),
                new CalendarEvent("builtin-tet-trung-thu", "Tết Trung Thu (Rằm tháng 8)", "🌕", 15, 8, null, true, true, true),
                new CalendarEvent("builtin-quoc-khanh", "Quốc Khánh Việt Nam (2/9)", "🇻🇳", 2, 9, null, false, true, true)
        });
    }

    /**
     * Deletes only one widget's own keys, so that widget reverts to the global values. Ids of zero
     * or below are ignored, so the global keys are never removed here.
     */
    public static void clearWidgetSettings(Context context, int widgetId) {
        if (widgetId <= 0) {
            return;
        }
        String prefix = StringFormat.prefixed(widgetId, "_");
        context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit()
                .remove("widget_theme_v2" + prefix)
                .remove("widget_font_scale" + prefix)
                .remove("widget_opacity_percent" + prefix)
                .remove("lunar_mode" + prefix)
                .remove("show_completed" + prefix)
                .remove("show_details" + prefix)
                .apply();
    }

    /**
     * Returns the list whose name equals the trimmed input, ignoring case, or inserts a new list.
     * Matching goes through loadLists, so only lists it returns can match, including its two
     * fallback entries when the database cannot be read. Blank names return null.
     */
    public static ConfigResult findOrCreateList(Context context, String listName) {
        String trimmedName = TextUtils.trim(listName).toString();
        if (trimmedName.length() == 0) {
            return null;
        }

        List<ConfigResult> existingLists = loadLists(context);
        for (ConfigResult list : existingLists) {
            String name = list.name;
            boolean matches = name != null && name.equalsIgnoreCase(trimmedName);
            if (matches) {
                return list;
            }
        }

        // A new list gets a fixed color, icon and sort_order 5. The returned ConfigResult carries
        // the same id, name and icon as the inserted row.
        long timestamp = System.currentTimeMillis();
        String newId = generateId(timestamp);
        SQLiteDatabase db = null;
        try {
            db = openTickDayDatabase(context);
            ContentValues values = new ContentValues();
            values.put("id", newId);
            values.put("name", trimmedName);
            values.put("color_hex", "#F59E0B");
            values.put("icon_name", "lightbulb");
            values.put("is_vault_e2ee", 0);
            values.put("sort_order", 5);
            values.put("updated_at_ms", timestamp);
            values.put("sync_dirty", 1);

            // insert returns -1 on failure; in that case, and on any exception, the method returns
            // null.
            if (db.insert("lists", null, values) != -1L) {
                return new ConfigResult(newId, trimmedName, "lightbulb");
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Builds a UUID version 7 style id from a millisecond timestamp. The low 48 bits of the
     * timestamp fill bytes 0 to 5 big-endian, the version nibble 7 and the variant bits are
     * forced, and the remaining 74 bits are random. Because the hex text starts with the time, ids
     * from later timestamps sort later as strings. The output is 36 lower-case characters in
     * 8-4-4-4-12 groups.
     */
    public static String generateId(long timestamp) {
        byte[] random = new byte[10];
        secureRandom.nextBytes(random);

        byte[] uuidBytes = new byte[16];
        uuidBytes[0] = (byte) ((timestamp >>> 40) & 0xFF);
        uuidBytes[1] = (byte) ((timestamp >>> 32) & 0xFF);
        uuidBytes[2] = (byte) ((timestamp >>> 24) & 0xFF);
        uuidBytes[3] = (byte) ((timestamp >>> 16) & 0xFF);
        uuidBytes[4] = (byte) ((timestamp >>> 8) & 0xFF);
        uuidBytes[5] = (byte) (timestamp & 0xFF);

        // Keeps 4 random bits and sets the high nibble to 7, the UUID version.
        uuidBytes[6] = (byte) ((random[0] & 0x0F) | 0x70);
        uuidBytes[7] = random[1];
        // Keeps 6 random bits and sets the top two bits to 10, the standard UUID variant.
        uuidBytes[8] = (byte) ((random[2] & 0x3F) | 0x80);
        for (int i = 0; i < 7; i++) {
            uuidBytes[9 + i] = random[3 + i];
        }

        StringBuilder sb = new StringBuilder(36);
        for (int i = 0; i < 16; i++) {
            // Dashes go before bytes 4, 6, 8 and 10, which gives the 8-4-4-4-12 grouping of hex
            // digits.
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            String hex = String.format(Locale.US, "%02x",
                    uuidBytes[i] & 0xFF);
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Builds the rows for one widget view. "pinned_notes" lists notes and pinned items; "next7"
     * lists tasks due from today through seven days on; any other id gives the today view of
     * countdowns, overdue open tasks and tasks due today. Subtasks, deleted rows, reserved __sys_
     * rows and, outside pinned_notes, notes are excluded. An error ends quietly: the first two
     * views keep the rows gathered so far, while the today view adds rows only at the end and
     * returns empty.
     */
    public static ArrayList<TaskRow> queryTasksForView(Context context, String viewId, boolean showCompleted) {
        context.getClass();
        viewId.getClass();

        ArrayList<TaskRow> taskRows = new ArrayList<>();
        // Without a database file there is nothing to show. Checking first avoids the empty
        // database that openTickDayDatabase would create.
        if (context.getDatabasePath("tickday_vn.db").exists()) {
            LocalDate today = LocalDate.now();
            String todayStr = today.toString();
            todayStr.getClass();

            // Dates are ISO yyyy-MM-dd strings, so text comparison in SQL orders them as dates.
            // BETWEEN is inclusive, which makes the range eight days, today through today+7.
            String nextWeekStr = today.plusDays(7).toString();
            nextWeekStr.getClass();

            SQLiteDatabase db = null;
            try {
                db = openTickDayDatabase(context);
                // Maps each list id to a (code, color) pair; the code is shown as the row's list
                // title.
                Map<String, Pair> listInfoMap = loadListInfo(db);

                // When completed rows are hidden, this status filter is spliced into all three
                // queries. In the today view it affects only tasks due today, since overdue tasks
                // are filtered to open ones anyway.
                String completedClause = showCompleted ? "" : "AND status = 0";
                switch (viewId) {
                    case "pinned_notes": {
                        Cursor pinnedCursor = db.rawQuery(StringsKt.trimIndent("\n                        SELECT id, title, is_encrypted, status, priority, due_date, due_time, calendar_type, recurrence_rule, tags_json, list_id\n                        FROM tasks\n                        WHERE deleted_at_ms IS NULL\n                          AND id NOT LIKE '__sys_%'\n                          AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n                          AND (parent_id IS NULL OR parent_id = '')\n                          AND (tags_json LIKE '%\"__note__\"%' OR tags_json LIKE '%\"__note_item__\"%' OR tags_json LIKE '%\"__pinned__\"%')\n                          " + completedClause + "\n                        ORDER BY status ASC, priority DESC, updated_at_ms DESC\n                        LIMIT 45\n                        "), null);
                        try {
                            while (pinnedCursor.moveToNext()) {
                                String tagsJson = pinnedCursor.getString(9);
                                if (tagsJson == null) {
                                    tagsJson = "";
                                }
                                String listId = pinnedCursor.getString(10);
                                Pair listInfo = listId != null ? listInfoMap.get(listId) : null;
                                // Notes get the pin emoji prefix once and show the label "Sổ tay"
                                // where the due time would be. Pinned tasks that are not notes
                                // keep their real time.
                                boolean isNote = TextUtils.contains(tagsJson, "\"__note__\"", false) ||
                                        TextUtils.contains(tagsJson, "\"__note_item__\"", false);
                                boolean isEncrypted = pinnedCursor.getInt(2) == 1;
                                // Encrypted rows never show their stored title; a fixed
                                // placeholder is used, and no pin prefix is added.
                                String displayTitle = isEncrypted ? "🔒 Công việc bảo mật" :
                                        (pinnedCursor.getString(1) != null ? pinnedCursor.getString(1) : "");
                                String id = pinnedCursor.getString(0);
                                id.getClass();
                                if (!isEncrypted && isNote && !displayTitle.startsWith("📌")) {
                                    displayTitle = "📌 " + displayTitle;
                                }

                                boolean isDone = pinnedCursor.getInt(3) == 1;
                                int priority = pinnedCursor.getInt(4);
                                String dueDate = pinnedCursor.getString(5);
                                String dueTime = isNote ? "Sổ tay" : pinnedCursor.getString(6);
                                boolean isLunar = pinnedCursor.getInt(7) == 1;
                                String recurrence = pinnedCursor.getString(8);
                                String listTitle = listInfo != null ? (String) listInfo.first : null;
                                String listColor = listInfo != null ? (String) listInfo.second : null;
                                TaskRow row = new TaskRow(id, displayTitle, isEncrypted, isDone, priority, dueDate, dueTime, isLunar, recurrence, listTitle, listColor);
                                taskRows.add(row);
                            }
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(pinnedCursor, throwable);
                            throw throwable;
                        }
                        pinnedCursor.close();
                        break;
                    }
                    case "next7": {
                        // Ordering is open rows first, then by date, with untimed tasks after
                        // timed ones on the same day, then by time and by priority.
                        Cursor next7Cursor = db.rawQuery(StringsKt.trimIndent("\n                        SELECT id, title, is_encrypted, status, priority, due_date, due_time, calendar_type, recurrence_rule, list_id\n                        FROM tasks\n                        WHERE deleted_at_ms IS NULL\n                          AND id NOT LIKE '__sys_%'\n                          AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n                          AND tags_json NOT LIKE '%\"__note__\"%'\n                          AND tags_json NOT LIKE '%\"__note_item__\"%'\n                          AND (parent_id IS NULL OR parent_id = '')\n                          AND due_date BETWEEN ? AND ?\n                          " + completedClause + "\n                        ORDER BY status ASC, due_date ASC,\n                                 CASE WHEN due_time IS NULL OR due_time = '' THEN 1 ELSE 0 END ASC,\n                                 due_time ASC, priority DESC\n                        LIMIT 45\n                        "), new String[]{todayStr, nextWeekStr});
                        try {
                            while (next7Cursor.moveToNext()) {
                                Pair listInfo = null;
                                String listId = next7Cursor.getString(9);
                                if (listId != null) {
                                    listInfo = listInfoMap.get(listId);
                                }
                                String id = next7Cursor.getString(0);
                                id.getClass();
                                String title = next7Cursor.getString(1);
                                if (title == null) {
                                    title = "";
                                }
                                boolean isEncrypted = next7Cursor.getInt(2) == 1;
                                boolean isDone = next7Cursor.getInt(3) == 1;
                                int priority = next7Cursor.getInt(4);
                                String dueDate = next7Cursor.getString(5);
                                String dueTime = next7Cursor.getString(6);
                                boolean isLunar = next7Cursor.getInt(7) == 1;
                                String recurrence = next7Cursor.getString(8);
                                String listTitle = listInfo != null ? (String) listInfo.first : null;
                                String listColor = listInfo != null ? (String) listInfo.second : null;
                                TaskRow row = new TaskRow(id, title, isEncrypted, isDone, priority, dueDate, dueTime, isLunar, recurrence, listTitle, listColor);
                                taskRows.add(row);
                            }
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(next7Cursor, throwable);
                            throw throwable;
                        }
                        next7Cursor.close();
                        break;
                    }
                    default: {
                        ArrayList<TaskRow> pendingCountdownRows = new ArrayList<>();
                        ArrayList<TaskRow> doneCountdownRows = new ArrayList<>();
                        // Loads user countdowns plus built-in holidays; only those whose occursOn
                        // accepts today become rows.
                        ArrayList<CalendarEvent> countdownEvents = loadCountdownEvents(db);
                        ArrayList<CalendarEvent> todayEvents = new ArrayList<>();
                        for (CalendarEvent event : countdownEvents) {
                            if (event.occursOn(today)) {
                                todayEvents.add(event);
                            }
                        }

                        for (CalendarEvent event : todayEvents) {
                            boolean isDoneEvent = isCountdownDone(context, event.id, todayStr);
                            // The id encodes event and date as "countdown:<id>:<date>", which
                            // toggleCompletion splits to toggle the matching done key. These rows
                            // have priority 2 and the label "🎉 Hôm nay!" instead of a time.
                            TaskRow row = new TaskRow(
                                    "countdown:" + event.id + ":" + todayStr,
                                    event.emoji + " " + event.title,
                                    false,
                                    isDoneEvent,
                                    2,
                                    todayStr,
                                    "🎉 Hôm nay!",
                                    event.isLunar,
                                    null,
                                    null,
                                    null
                            );

                            // Done countdowns are kept only when completed rows are shown; pending
                            // ones are always kept.
                            if (isDoneEvent) {
                                if (showCompleted) {
                                    doneCountdownRows.add(row);
                                }
                            } else {
                                pendingCountdownRows.add(row);
                            }
                        }

                        ArrayList<TaskRow> incompleteTaskRows = new ArrayList<>();
                        ArrayList<TaskRow> completedTaskRows = new ArrayList<>();
                        // Selects open tasks due before today plus tasks due today (only open ones
                        // unless completed rows are shown). Overdue rows sort ahead of today's,
                        // and timed rows ahead of untimed ones.
                        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n                        SELECT id, title, is_encrypted, status, priority, due_date, due_time, calendar_type, recurrence_rule, list_id\n                        FROM tasks\n                        WHERE deleted_at_ms IS NULL\n                          AND id NOT LIKE '__sys_%'\n                          AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n                          AND tags_json NOT LIKE '%\"__note__\"%'\n                          AND tags_json NOT LIKE '%\"__note_item__\"%'\n                          AND (parent_id IS NULL OR parent_id = '')\n                          AND (\n                              (due_date < ? AND status = 0)\n                              OR (due_date = ? " + completedClause + ")\n                          )\n                        ORDER BY status ASC,\n                                 CASE WHEN due_date < ? THEN 0 ELSE 1 END ASC,\n                                 CASE WHEN due_time IS NULL OR due_time = '' THEN 1 ELSE 0 END ASC,\n                                 due_time ASC,\n                                 priority DESC,\n                                 updated_at_ms DESC\n                        LIMIT 45\n                        "), new String[]{todayStr, todayStr, todayStr});
                        try {
                            while (cursor.moveToNext()) {
                                boolean isDone = cursor.getInt(3) == 1;
                                Pair listInfo = null;
                                String listId = cursor.getString(9);
                                if (listId != null) {
                                    listInfo = listInfoMap.get(listId);
                                }
                                String id = cursor.getString(0);
                                id.getClass();
                                String title = cursor.getString(1);
                                if (title == null) {
                                    title = "";
                                }
                                boolean isEncrypted = cursor.getInt(2) == 1;
                                int priority = cursor.getInt(4);
                                String dueDate = cursor.getString(5);
                                String dueTime = cursor.getString(6);
                                boolean isLunar = cursor.getInt(7) == 1;
                                String recurrence = cursor.getString(8);
                                String listTitle = listInfo != null ? (String) listInfo.first : null;
                                String listColor = listInfo != null ? (String) listInfo.second : null;
                                TaskRow row = new TaskRow(id, title, isEncrypted, isDone, priority, dueDate, dueTime, isLunar, recurrence, listTitle, listColor);
                                if (isDone) {
                                    completedTaskRows.add(row);
                                } else {
                                    incompleteTaskRows.add(row);
                                }
                            }
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(cursor, throwable);
                            throw throwable;
                        }
                        cursor.close();

                        // The final order is pending countdowns, open tasks, then, when completed
                        // rows are shown, done countdowns and done tasks. LIMIT applies only to
                        // the task query, so countdown rows come on top of its 45.
                        taskRows.addAll(pendingCountdownRows);
                        taskRows.addAll(incompleteTaskRows);
                        if (showCompleted) {
                            taskRows.addAll(doneCountdownRows);
                            taskRows.addAll(completedTaskRows);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return taskRows;
    }

    /**
     * Returns the visible lists in sort order, excluding vault lists and reserved __sys_ lists. A
     * null name becomes the inbox label and a null icon becomes "inbox". If reading fails part
     * way, the rows read so far are kept. If no row was read, two built-in entries for inbox and
     * work are returned, so the result always holds at least one list.
     */
    public static ArrayList<ConfigResult> loadLists(Context context) {
        context.getClass();

        ArrayList<ConfigResult> listResults = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = openTickDayDatabase(context);
            Cursor cursor = db.rawQuery("SELECT id, name, icon_name\nFROM lists\nWHERE deleted_at_ms IS NULL\n  AND is_vault_e2ee = 0\n  AND id NOT LIKE '__sys_%'\nORDER BY sort_order ASC, updated_at_ms ASC", null);
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    String iconName = cursor.getString(2);
                    // requireNonNull throws for a null id. The exception is caught below and ends
                    // the read with the rows gathered so far.
                    id = Objects.requireNonNull(id);
                    if (name == null) {
                        name = "Hộp thư đến";
                    }
                    if (iconName == null) {
                        iconName = "inbox";
                    }
                    listResults.add(new ConfigResult(id, name, iconName));
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }

        if (listResults.isEmpty()) {
            listResults.add(new ConfigResult("list-inbox", "Hộp thư đến", "inbox"));
            listResults.add(new ConfigResult("list-work", "Công việc", "work"));
        }
        return listResults;
    }

    /**
     * Classifies the role of a person mention as "waiting", "delegated" or "with". Both the text
     * before the cursor and the whole text are folded with foldVietnamese, so accents do not
     * matter. cursorPosition must not exceed the text length, or substring throws; negative values
     * count as 0.
     */
    public static String getDelegationStatus(int cursorPosition, String text) {
        String beforeCursor = text.substring(0, Math.max(0, cursorPosition));
        String folded = foldVietnamese(beforeCursor);
        String trimmedBefore = TextUtils.trimStart(folded).toString();

        String foldedText = foldVietnamese(text);
        String trimmedText = "";
        for (int i = 0; i < foldedText.length(); i++) {
            if (!CharsKt.isWhitespace(foldedText.charAt(i))) {
                trimmedText = foldedText.subSequence(i, foldedText.length()).toString();
                break;
            }
        }

        // "cho" right after "giao" is the delegation phrase "giao cho", not a waiting word.
        Pattern waitingTailPattern = Pattern.compile("(?:^|\\s)(?<!giao\\s)(?:cho|doi|cho phan hoi|waiting)\\s*$");
        waitingTailPattern.getClass();
        trimmedBefore.getClass();

        // Checks run in order, and the first hit wins: a waiting word just before the cursor, text
        // starting with a waiting word, a delegation word just before the cursor, text starting
        // with a delegation word. With "giao cho " and the cursor at the end, the lookbehind keeps
        // "cho" from counting as waiting, so the delegation tail gives "delegated"; "chờ " gives
        // "waiting".
        if (!waitingTailPattern.matcher(trimmedBefore).find()) {
            Pattern waitingPrefixPattern = Pattern.compile("^(?:cho|doi)\\s+");
            waitingPrefixPattern.getClass();
            trimmedText.getClass();

            // Text that starts with "cho " or "doi " marks the mention as waiting wherever the
            // cursor is.
            if (!waitingPrefixPattern.matcher(trimmedText).find()) {
                Pattern delegatedTailPattern = Pattern.compile("(?:^|\\s)(?:giao|giao cho|nho|uy quyen|ban giao)\\s*$");
                delegatedTailPattern.getClass();

                if (!delegatedTailPattern.matcher(trimmedBefore).find()) {
                    Pattern delegatedPrefixPattern = Pattern.compile("^(?:giao|nho)\\s+");
                    delegatedPrefixPattern.getClass();

                    if (!delegatedPrefixPattern.matcher(trimmedText).find()) {
                        return "with";
                    }
                }
                return "delegated";
            }
        }
        return "waiting";
    }

    /**
     * Creates one task or note from typed text and returns its id, or null for blank input or a
     * failed insert. Each stage removes what it recognized: person mentions, hashtags, a priority
     * token, recurrence phrases, one date phrase and one time, then money parsing runs on the
     * resulting title. inputText, dueDate and listId must be non-null. A non-zero priority, a
     * non-null dueTime, a non-blank recurrenceRule and keepDueDate each override what is parsed.
     */
    public static String createTaskFromText(Context context, String inputText, LocalDate dueDate, String dueTime, int priority,
                                            String listId, List<String> tags, boolean isLunar, boolean isConstantAlert,
                                            String recurrenceRule, String noteText, boolean keepDueDate) {
        LunarCalendar lunar = LunarCalendar.calendar;
        inputText.getClass();
        dueDate.getClass();
        listId.getClass();
        String trimmedInput = TextUtils.trim(inputText).toString();
        if (trimmedInput.length() == 0) {
            return null;
        }

        LocalDate today = LocalDate.now();
        // Holds the text being consumed by the parsing steps below
        RegexWrapper processedTextRef = new RegexWrapper(0);
        processedTextRef.value = trimmedInput;

        String finalRecurrenceRule = null;
        // A non-blank rule from the caller turns off every recurrence phrase parser below.
        if (recurrenceRule != null && !TextUtils.isBlank(recurrenceRule)) {
            finalRecurrenceRule = recurrenceRule;
        }

        LinkedHashSet<String> allTags = new LinkedHashSet<>();
        for (String tag : tags) {
            // Each tag loses surrounding spaces and one leading '#'. "__note_item__" is stored as
            // "__note__", and empty names are dropped. The LinkedHashSet keeps first-seen order
            // and drops duplicates.
            String tagName = TextUtils.removePrefix(TextUtils.trim(tag).toString(), "#");
            if (ColorMath.equalsNullSafe(tagName, "__note_item__")) {
                allTags.add("__note__");
            } else {
                if (tagName.length() > 0) {
                    allTags.add(tagName);
                }
            }
        }

        // Notes skip all date, time and recurrence parsing. They are stored without due date,
        // time, rule, lunar flag or constant alert.
        boolean isNote = allTags.contains("__note__");
        JSONArray contactsJsonArray = new JSONArray();
        ArrayList<ContactRecord> contacts = new ArrayList<>();
        // Loads contacts from sync_meta, or from the reserved __sys_contacts_v1__ task row when
        // sync_meta has none. Every JSON object, deleted ones included, is kept in
        // contactsJsonArray so that a later rewrite preserves them. Only active contacts with both
        // an id and a display name become match candidates.
        if (TextUtils.isNotBlank((CharSequence) processedTextRef.value)) {
            SQLiteDatabase db = null;
            try {
                db = openTickDayDatabase(context);
                Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = 'contacts_crm_v1' LIMIT 1", null);
                String metaVal;
                try {
                    metaVal = cursor.moveToFirst() ? cursor.getString(0) : null;
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable;
                }
                // Passing null closes the cursor normally after a successful read.
                CloseableKt.closeFinally(cursor, null);

                if (metaVal == null || TextUtils.isBlank(metaVal)) {
                    cursor = db.rawQuery("SELECT note_markdown FROM tasks WHERE id = '__sys_contacts_v1__' LIMIT 1", null);
                    try {
                        if (cursor.moveToFirst()) {
                            metaVal = cursor.getString(0);
                        }
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(cursor, throwable);
                        throw throwable;
                    }
                    CloseableKt.closeFinally(cursor, null);
                }

                if (metaVal != null && !TextUtils.isBlank(metaVal)) {
                    JSONArray contactsJson = new JSONArray(metaVal);
                    int length = contactsJson.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject contact = contactsJson.optJSONObject(i);
                        if (contact != null) {
                            contactsJsonArray.put(contact);
                            // A contact is active when deleted_at_ms is absent, null, or not
                            // positive.
                            boolean active = contact.isNull("deleted_at_ms") || contact.optLong("deleted_at_ms", 0L) <= 0L;
                            if (active) {
                                String id = contact.optString("id", "");
                                id.getClass();
                                id = TextUtils.trim(id).toString();

                                String displayName = contact.optString("display_name", "");
                                displayName.getClass();
                                displayName = TextUtils.trim(displayName).toString();

                                if (id.length() > 0 && displayName.length() > 0) {
                                    String fullName = contact.optString("full_name", "");
                                    fullName.getClass();
                                    fullName = TextUtils.trim(fullName).toString();

                                    String nickname = contact.optString("nickname", "");
                                    nickname.getClass();
                                    nickname = TextUtils.trim(nickname).toString();

                                    contacts.add(new ContactRecord(id, displayName, fullName, nickname));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        // Three passes share seenMentionIds and mentions: explicit @[Name] brackets, then @
        // followed by a known contact's primary name, then any remaining @word. Each pass rewrites
        // processedTextRef with the replacer's output.
        ArrayList<WidgetPersonMention> mentions = new ArrayList<>();
        if (TextUtils.isNotBlank((CharSequence) processedTextRef.value)) {
            HashSet<String> seenMentionIds = new HashSet<>();
            // The bracket form allows spaces inside the name, as in "@[Team Design]", and needs @
            // at the start or after whitespace.
            RegexWrapper bracketMentionRegex = new RegexWrapper("(?:^|(?<=\\s))@\\[([^\\]]+)\\]");
            String replacedText = bracketMentionRegex.replaceWithCallback((CharSequence) processedTextRef.value,
                    new MentionReplacer(seenMentionIds, mentions, processedTextRef, contacts, 0));
            processedTextRef.value = replacedText;

            if (TextUtils.isNotBlank(replacedText) && !contacts.isEmpty()) {
                // Contacts are tried in the order SizeComparator(1) gives. Each name is quoted so
                // regex characters in it match literally. The pattern needs @ at the start or
                // after whitespace, and a space, punctuation or the end right after the name, so
                // "@Lan," matches but "@Lana" does not match "Lan".
                List<ContactRecord> sortedContacts = (List<ContactRecord>) CollectionUtil.sortedWith(contacts, new SizeComparator(1));
                for (ContactRecord contact : sortedContacts) {
                    // Stops trying contacts once the text has become blank.
                    if (!TextUtils.isNotBlank((CharSequence) processedTextRef.value)) {
                        break;
                    }

                    String primaryName = contact.primaryName();
                    primaryName.getClass();
                    String quotedName = Pattern.quote(primaryName);
                    quotedName.getClass();
                    String namePattern = StringFormat.concat3("(?i)(?:^|(?<=\\s))@", quotedName, "(?=\\s|[,.!?;:]|$)");

                    processedTextRef.value = new RegexWrapper(namePattern).replaceWithCallback((CharSequence) processedTextRef.value,
                            new MentionReplacer(contact, seenMentionIds, mentions, processedTextRef));
                }
            }

            if (TextUtils.isNotBlank((CharSequence) processedTextRef.value)) {
                // Remaining mentions are @ plus one word, or @ plus a kinship or title word and
                // one more word, so "@anh Nam" captures "anh Nam" as the name. The replacer here
                // is built with 1, where the bracket pass used 0.
                processedTextRef.value = new RegexWrapper("(?i)(?:^|(?<=\\s))@((?:(?:anh|chị|chi|em|sếp|sep|bạn|ban|cô|co|chú|chu|bác|bac|ông|ong|bà|ba|thầy|thay|bố|bo|mẹ|me)\\s+[^\\s,.;:!?@#]+)|[^\\s,.;:!?@#]+)")
                        .replaceWithCallback((CharSequence) processedTextRef.value,
                                new MentionReplacer(seenMentionIds, mentions, processedTextRef, contacts, 1));
            }
        }

        // Hashtags must start the text or follow whitespace. Group 1 (letters, digits, '_' and
        // '-') becomes a tag, so "#việc-nhà" adds "việc-nhà". The text then goes through the
        // regex's replaceAll and is trimmed.
        RegexWrapper hashtagRegex = new RegexWrapper("(?<=^|\\s)#([\\p{L}\\p{N}_-]+)");
        List<RegexMatchState> hashtagMatches = CollectionUtil.toList(RegexWrapper.matchAll(hashtagRegex, (CharSequence) processedTextRef.value));
        if (!hashtagMatches.isEmpty()) {
            for (RegexMatchState match : hashtagMatches) {
                GroupValues groups = (GroupValues) match.getGroupValues();
                allTags.add((String) groups.get(1));
            }
            processedTextRef.value = TextUtils.trim(hashtagRegex.replaceAll((CharSequence) processedTextRef.value)).toString();
        }

        // Only the first "!word" counts. Folded words map to 3 for high (p1, 1, cao, gấp, khẩn,
        // high, urgent), 2 for medium (vừa, tb, med, medium, p2, 2), and 1 for the rest. A
        // non-zero priority argument replaces the parsed level, but the token is still removed
        // from the title.
        Pattern priorityRegex = Pattern.compile("(?i)(?:^|\\s)!(cao|gap|gấp|khan|khẩn|high|urgent|p1|1|vua|vừa|tb|med|medium|p2|2|thap|thấp|low|p3|3)\\b");
        priorityRegex.getClass();
        CharSequence priorityInput = (CharSequence) processedTextRef.value;
        Matcher priorityMatcher = priorityRegex.matcher(priorityInput);
        priorityMatcher.getClass();
        RegexMatchState priorityMatch = MatcherUtil.findMatch(priorityMatcher, 0, priorityInput);

        int resolvedPriority;
        if (priorityMatch != null) {
            String priorityWord = foldVietnamese((String) ((GroupValues) priorityMatch.getGroupValues()).get(1));
            resolvedPriority = switch (priorityWord) {
                case "p1", "1", "high", "cao", "gap", "khan", "urgent" -> 3;
                case "vua", "tb", "med", "medium", "p2", "2" -> 2;
                default -> 1;
            };
            if (priority != 0) {
                resolvedPriority = priority;
            }
            processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, priorityMatch.getRange()).toString()).toString();
        } else {
            resolvedPriority = priority;
        }

        LocalDate finalDueDate;
        String resolvedDueTime;
        if (!isNote) {
            // The lunar day meant by "rằm".
            int ramDay = 15;
            LocalDate fallbackDueDate;

            // The phrase "mùng 1 và rằm", in either order, becomes a lunar monthly rule on days 1
            // and 15. Unless keepDueDate is set, the default due date moves to the next lunar 1st
            // or 15th from today.
            if (finalRecurrenceRule == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                Pattern pattern = Pattern.compile("\\b(mung\\s*1\\s+va\\s+ram|ram\\s+va\\s+mung\\s*1)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    if (!keepDueDate) {
                        fallbackDueDate = LunarCalendar.nextMatchingDate(today, CollectionUtil.listOf(new Integer[]{1, 15}));
                    } else {
                        fallbackDueDate = dueDate;
                    }
                    // The range comes from the folded text but is cut from the unfolded one.
                    // Because foldVietnamese keeps positions, the same characters are removed.
                    // Every later stage does the same.
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                    finalRecurrenceRule = "FREQ=MONTHLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=1,15;FROM=DUE";
                    isLunar = true;
                } else {
                    fallbackDueDate = dueDate;
                }
            } else {
                fallbackDueDate = dueDate;
            }

            // Phrases such as "mỗi ngày làm việc" or "every weekday" give a plain WORKDAYS rule,
            // which skips only weekends.
            if (finalRecurrenceRule == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                Pattern pattern = Pattern.compile("\\b((moi|cac|hang)\\s+ngay\\s+lam\\s+viec|every\\s+(workday|weekday)|weekdays)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                    finalRecurrenceRule = "FREQ=WORKDAYS;INTERVAL=1;FROM=DUE";
                }
            }

            int intervalCount;
            String unit;
            // Handles generic repetition such as "hằng ngày", "mỗi 2 tuần", "every 3 months" or
            // "weekly". Only the unit and count are kept at this point; the rule is built once the
            // due date is known, because weekly, monthly and yearly rules copy its weekday, day or
            // month. The count is clamped to 1..99, and "mỗi tuần" gives 1.
            if (finalRecurrenceRule == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                Pattern pattern = Pattern.compile("\\b(?:(hang|moi)(?:\\s+(\\d{1,2}))?\\s+(ngay|tuan|thang|nam)|every(?:\\s+(\\d{1,2}))?\\s+(days?|weeks?|months?|years?)|(daily|weekly|monthly|yearly))\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    // Unmatched groups read as empty strings. The Vietnamese form fills groups 2
                    // and 3, the "every" form groups 4 and 5, and the single-word form only group
                    // 6.
                    String countStr = (String) groups.get(2);
                    if (countStr.length() == 0) {
                        countStr = (String) groups.get(4);
                    }
                    Integer count = StringsKt.toIntOrNull(countStr);
                    intervalCount = RangesKt.coerceIn(count != null ? count : 1, 1, 99);
                    String unitStr = (String) groups.get(3);
                    if (unitStr.length() == 0) {
                        unitStr = (String) groups.get(5);
                    }
                    if (unitStr.length() == 0) {
                        unitStr = (String) groups.get(6);
                    }
                    unit = unitStr;
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                } else {
                    intervalCount = 1;
                    unit = null;
                }
            } else {
                intervalCount = 1;
                unit = null;
            }

            // From here on, at most one date phrase is taken. Each stage runs only while
            // parsedDate is still null, in this order: chạp, rằm or mùng 1, lunar d/m, relative
            // words, "N ngày nữa", weekday, next week, numeric d/m[/y].
            LocalDate parsedDate;
            String chapText = foldVietnamese((String) processedTextRef.value);
            // "N tháng chạp" is lunar day N of month 12, found by findDateByDayMonth from today,
            // and marks the task lunar.
            Pattern chapPattern = Pattern.compile("\\b(\\d{1,2})\\s+thang\\s+chap\\b");
            Matcher chapMatcher = chapPattern.matcher(chapText);
            RegexMatchState chapMatch = MatcherUtil.findMatch(chapMatcher, 0, chapText);
            if (chapMatch != null) {
                Integer dayInt = StringsKt.toIntOrNull((String) ((GroupValues) chapMatch.getGroupValues()).get(1));
                int lunarDay = dayInt != null ? dayInt : 23;
                parsedDate = lunar.findDateByDayMonth(today, lunarDay, 12);
                processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, chapMatch.getRange()).toString()).toString();
                isLunar = true;
            } else {
                parsedDate = null;
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // "rằm" is lunar 15 and "mùng 1" lunar 1. "tháng sau" or "tháng tới" passes offset
                // 1 to findNextDate; "tháng này" or no month word passes 0.
                Pattern pattern = Pattern.compile("\\b(ram|mung\\s*1)(?:\\s+thang\\s+(nay|sau|toi))?\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    int lunarDay = !StringUtil.hasPrefix((String) groups.get(1), "ram") ? 1 : ramDay;
                    int monthOffset = ColorMath.equalsNullSafe(groups.get(2), "sau") || ColorMath.equalsNullSafe(groups.get(2), "toi") ? 1 : 0;
                    parsedDate = lunar.findNextDate(today, CollectionUtil.listOf(lunarDay), monthOffset);
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                    isLunar = true;
                }
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // A lunar day and month are marked by "âm lịch", "âm" or "al", with '/', '-' or
                // "tháng" between them, so "15/8 âm" is lunar 15 of month 8. A day outside 1..30
                // or a month outside 1..12 leaves the text alone, and the later stages run.
                Pattern pattern = Pattern.compile("\\b(?:mung\\s*)?(\\d{1,2})\\s*(?:/|-|\\s+thang\\s+)(\\d{1,2})\\s*(?:am\\s*lich|am|al)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    Integer dayInt = StringsKt.toIntOrNull((String) groups.get(1));
                    int lunarDay = dayInt != null ? dayInt : 1;
                    Integer monthInt = StringsKt.toIntOrNull((String) groups.get(2));
                    int lunarMonth = monthInt != null ? monthInt : 1;
                    if (1 <= lunarDay && lunarDay < 31 && 1 <= lunarMonth && lunarMonth < 13) {
                        parsedDate = lunar.findDateByDayMonth(today, lunarDay, lunarMonth);
                        processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                        isLunar = true;
                    }
                }
            }

            // Time-of-day word (sang, chieu, ...) attached to a relative date
            String dayPeriod = null;
            // Relative day words: today's words give today, "mai", "ngày mai" and "tomorrow" give
            // +1, and "ngày kia", "ngày mốt" and "mốt" give +2. A period word before them is
            // remembered for the time stage, so "tối mai 8h" becomes 20:00 tomorrow.
            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                Pattern pattern = Pattern.compile("\\b(?:(sang|trua|chieu|toi|dem)\\s+)?(hom\\s+nay|bua\\s+nay|today|ngay\\s+mai|mai|tomorrow|ngay\\s+kia|ngay\\s+mot|mot)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    dayPeriod = ((String) groups.get(1)).length() > 0 ? (String) groups.get(1) : null;
                    String dateWord = (String) groups.get(2);
                    Pattern spacePattern = Pattern.compile("\\s+");
                    String normalizedWord = spacePattern.matcher(dateWord).replaceAll(" ");

                    switch (normalizedWord) {
                        case "hom nay", "today", "bua nay" -> parsedDate = today;
                        case "ngay mai", "tomorrow", "mai" -> parsedDate = today.plusDays(1);
                        default -> parsedDate = today.plusDays(2);
                    }
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                }
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // "N ngày nữa", "N ngày tới" or "in N days" is accepted for N from 1 to 365; other
                // counts leave the text alone.
                Pattern pattern = Pattern.compile("\\b(?:(\\d{1,3})\\s+ngay\\s+(?:nua|toi)|in\\s+(\\d{1,3})\\s+days?)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    String daysStr = (String) groups.get(1);
                    if (daysStr.length() == 0) {
                        daysStr = (String) groups.get(2);
                    }
                    Long daysLong = StringsKt.toLongOrNull(daysStr);
                    long days = daysLong != null ? daysLong : 0L;
                    if (1L <= days && days < 366L) {
                        parsedDate = today.plusDays(days);
                        processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                    }
                }
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // Weekday names such as "thứ 2", "t5", "thứ sáu" or "chủ nhật"/"cn", optionally
                // preceded by a period word and followed by "tuần này", "tuần sau" or "tuần tới".
                Pattern pattern = Pattern.compile("\\b(?:(sang|trua|chieu|toi)\\s+)?(?:(thu\\s*[2-7]|t[2-7]|thu\\s+(?:hai|ba|tu|nam|sau|bay)|chu\\s+nhat|cn))(?:\\s+tuan\\s+(nay|sau|toi))?\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    if (((String) groups.get(1)).length() > 0) {
                        dayPeriod = (String) groups.get(1);
                    }
                    String dayWord = (String) groups.get(2);
                    Pattern spacePattern = Pattern.compile("\\s+");
                    String normalizedDay = spacePattern.matcher(dayWord).replaceAll(" ");

                    // ISO day of week: Monday = 1 ... Sunday = 7
                    int targetDayOfWeek;
                    switch (normalizedDay) {
                        case "thu hai", "t2", "thu2", "thu 2" -> targetDayOfWeek = 1;
                        case "thu ba", "t3", "thu3", "thu 3" -> targetDayOfWeek = 2;
                        case "thu tu", "t4", "thu4", "thu 4" -> targetDayOfWeek = 3;
                        case "thu nam", "t5", "thu5", "thu 5" -> targetDayOfWeek = 4;
                        case "thu sau", "t6", "thu6", "thu 6" -> targetDayOfWeek = 5;
                        case "thu bay", "t7", "thu7", "thu 7" -> targetDayOfWeek = 6;
                        default -> targetDayOfWeek = 7;
                    }
                    String scope = (String) groups.get(3);
                    int currentDayOfWeek = today.getDayOfWeek().getValue();
                    // Plain or with "tuần này", this counts days forward to that weekday. The same
                    // weekday means today only with "tuần này" and otherwise a week later. From
                    // Wednesday (3), "thứ 2" (Monday, 1) gives (1-3+7)%7 = 5 days.
                    int daysToAdd = (targetDayOfWeek - currentDayOfWeek + 7) % 7;

                    if (!ColorMath.equalsNullSafe(scope, "sau") && !ColorMath.equalsNullSafe(scope, "toi")) {
                        if (daysToAdd == 0 && !ColorMath.equalsNullSafe(scope, "nay")) {
                            daysToAdd = 7;
                        }
                    } else {
                        // With "tuần sau" or "tuần tới", the result is next week's Monday plus the
                        // target's offset. From Wednesday, next Monday is (8-3)%7 = 5 days away,
                        // so "thứ 2 tuần sau" is +5 and "chủ nhật tuần sau" is +11. On a Monday
                        // the %7 yields 0, which is replaced by 7.
                        int daysToNextMonday = (8 - currentDayOfWeek) % 7;
                        daysToAdd = (daysToNextMonday == 0 ? 7 : daysToNextMonday) + targetDayOfWeek - 1;
                    }

                    parsedDate = today.plusDays(daysToAdd);
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                }
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // "tuần sau" without a weekday, which the previous stage would have taken, is a
                // plain +7 days.
                Pattern pattern = Pattern.compile("\\b(tuan\\s+sau|tuan\\s+toi|next\\s+week)\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    parsedDate = today.plusDays(7L);
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                }
            }

            if (parsedDate == null) {
                String foldedText = foldVietnamese((String) processedTextRef.value);
                // Numeric day/month with an optional year, separated by '/' or '-': "25/12" is day
                // 25 of month 12. A two-digit year adds 2000. An impossible date such as 31/02
                // fails LocalDate.of and leaves the text alone. Without a year, a date already
                // past this year moves to next year, so "5/1" typed later in the year means next
                // January.
                Pattern pattern = Pattern.compile("\\b(?:ngay\\s+)?(\\d{1,2})[/-](\\d{1,2})(?:[/-](\\d{2,4}))?\\b");
                Matcher matcher = pattern.matcher(foldedText);
                RegexMatchState matchResult = MatcherUtil.findMatch(matcher, 0, foldedText);
                if (matchResult != null) {
                    GroupValues groups = (GroupValues) matchResult.getGroupValues();
                    Integer dayInt = StringsKt.toIntOrNull((String) groups.get(1));
                    int day = dayInt != null ? dayInt : 0;
                    Integer monthInt = StringsKt.toIntOrNull((String) groups.get(2));
                    int month = monthInt != null ? monthInt : 0;
                    String yearStr = (String) groups.get(3);
                    int year;
                    if (yearStr.length() == 0) {
                        year = today.getYear();
                    } else if (yearStr.length() == 2) {
                        Integer yearInt = StringsKt.toIntOrNull(yearStr);
                        year = (yearInt != null ? yearInt : 0) + 2000;
                    } else {
                        Integer yearInt = StringsKt.toIntOrNull(yearStr);
                        year = yearInt != null ? yearInt : today.getYear();
                    }

                    Object dateResult;
                    try {
                        dateResult = LocalDate.of(year, month, day);
                    } catch (Throwable throwable) {
                        dateResult = ResultUtils.createFailure(throwable);
                    }
                    LocalDate date = (LocalDate) (dateResult instanceof Failure ? null : dateResult);

                    if (date != null) {
                        if (yearStr.length() == 0 && date.isBefore(today)) {
                            Object nextYearResult;
                            try {
                                nextYearResult = LocalDate.of(year + 1, month, day);
                            } catch (Throwable throwable) {
                                nextYearResult = ResultUtils.createFailure(throwable);
                            }
                            if (!(nextYearResult instanceof Failure)) {
                                date = (LocalDate) nextYearResult;
                            }
                        }
                        parsedDate = date;
                        processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, matchResult.getRange()).toString()).toString();
                    }
                }
            }

            // keepDueDate keeps the caller's dueDate even when a date phrase was found, though the
            // phrase is still removed from the title. Without keepDueDate, a parsed date wins;
            // otherwise the fallback applies, which is the caller's dueDate or the lunar 1st/15th
            // default.
            finalDueDate = (parsedDate != null && !keepDueDate) ? parsedDate : fallbackDueDate;

            // The generated rule copies the final due date's weekday, day of month or month. "mỗi
            // 2 tuần" with a Friday due date gives "FREQ=WEEKLY;INTERVAL=2;BYDAY=FR;FROM=DUE". A
            // unit that is not daily, weekly or monthly, meaning năm, year or yearly, gives the
            // yearly form.
            if (finalRecurrenceRule == null && unit != null) {
                String[] icalCodes = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
                if (ColorMath.equalsNullSafe(unit, "ngay") || StringUtil.hasPrefix(unit, "day") || ColorMath.equalsNullSafe(unit, "daily")) {
                    finalRecurrenceRule = StringFormat.surround("FREQ=DAILY;INTERVAL=", ";FROM=DUE", intervalCount);
                } else if (ColorMath.equalsNullSafe(unit, "tuan") || StringUtil.hasPrefix(unit, "week") || ColorMath.equalsNullSafe(unit, "weekly")) {
                    finalRecurrenceRule = "FREQ=WEEKLY;INTERVAL=" + intervalCount + ";BYDAY=" + icalCodes[finalDueDate.getDayOfWeek().getValue() - 1] + ";FROM=DUE";
                } else if (ColorMath.equalsNullSafe(unit, "thang") || StringUtil.hasPrefix(unit, "month") || ColorMath.equalsNullSafe(unit, "monthly")) {
                    finalRecurrenceRule = "FREQ=MONTHLY;INTERVAL=" + intervalCount + ";BYMONTHDAY=" + finalDueDate.getDayOfMonth() + ";FROM=DUE";
                } else {
                    finalRecurrenceRule = "FREQ=YEARLY;INTERVAL=" + intervalCount + ";BYMONTHDAY=" + finalDueDate.getDayOfMonth() + ";BYMONTH=" + finalDueDate.getMonthValue() + ";FROM=DUE";
                }
            }

            // Runs on the unfolded text, so it lists accented period words as well. Accepted forms
            // are "9h", "9g30", "9:15" and "9h rưỡi" (half past), each with an optional period
            // word, or "7pm". A leading "lúc" or "at" is removed together with the time. Only the
            // first match counts.
            Pattern timePattern = Pattern.compile("(?i)\\b(?:at\\s+|lúc\\s+|luc\\s+)?(?:(\\d{1,2})\\s*(?:h|g|:)\\s*(\\d{1,2}|ruoi|rưỡi)?(?:\\s*(sang|sáng|trua|trưa|chieu|chiều|toi|tối|dem|đêm|am|pm))?|(\\d{1,2})\\s*(am|pm))\\b");
            CharSequence currentText = (CharSequence) processedTextRef.value;
            Matcher timeMatcher = timePattern.matcher(currentText);
            RegexMatchState timeMatch = MatcherUtil.findMatch(timeMatcher, 0, currentText);
            if (timeMatch != null) {
                GroupValues groups = (GroupValues) timeMatch.getGroupValues();
                int hour;
                int minute;
                String period;
                // Group 4 is the "7pm" form: minutes are 0 and the period comes from group 5.
                if (((String) groups.get(4)).length() > 0) {
                    Integer hourInt = StringsKt.toIntOrNull((String) groups.get(4));
                    hour = hourInt != null ? hourInt : 0;
                    period = ((String) groups.get(5)).toLowerCase(Locale.ROOT);
                    minute = 0;
                } else {
                    Integer hourInt = StringsKt.toIntOrNull((String) groups.get(1));
                    hour = hourInt != null ? hourInt : 0;
                    String minutePart = foldVietnamese((String) groups.get(2));
                    period = foldVietnamese((String) groups.get(3));
                    if (period.length() == 0) {
                        // Without its own period word, the time takes the period from the date
                        // phrase, such as "chiều" in "chiều thứ 6".
                        period = dayPeriod != null ? dayPeriod : "";
                    }
                    if (ColorMath.equalsNullSafe(minutePart, "ruoi")) {
                        minute = 30;
                    } else if (minutePart.length() > 0) {
                        Integer minuteInt = StringsKt.toIntOrNull(minutePart);
                        minute = minuteInt != null ? minuteInt : 0;
                    } else {
                        minute = 0;
                    }
                }

                // Afternoon, evening and night words and pm add 12 to hours 1 to 11. "trưa" adds
                // 12 only to hours 1 to 3, so "1h trưa" is 13:00 while "11h trưa" stays 11:00.
                // Hour 12 with am, "sáng" or "đêm" becomes 0, so "12h đêm" is 00:00.
                if ((ColorMath.equalsNullSafe(period, "chieu") || ColorMath.equalsNullSafe(period, "toi") ||
                        ColorMath.equalsNullSafe(period, "dem") || ColorMath.equalsNullSafe(period, "pm")) &&
                        1 <= hour && hour < 12) {
                    hour += 12;
                } else if (ColorMath.equalsNullSafe(period, "trua") && 1 <= hour && hour < 4) {
                    hour += 12;
                } else if ((ColorMath.equalsNullSafe(period, "am") || ColorMath.equalsNullSafe(period, "sang") || ColorMath.equalsNullSafe(period, "dem")) && hour == 12) {
                    hour = 0;
                }

                // An out-of-range result such as 25:00 or 9:75 stays in the title, and the dueTime
                // argument is used. A valid time is removed from the title even when a given
                // dueTime takes precedence over it.
                if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                    resolvedDueTime = dueTime == null
                            ? String.format(Locale.US, "%02d:%02d", hour, minute)
                            : dueTime;
                    processedTextRef.value = TextUtils.trim(TextUtils.replaceRange((String) processedTextRef.value, timeMatch.getRange()).toString()).toString();
                } else {
                    resolvedDueTime = dueTime;
                }
            } else {
                resolvedDueTime = dueTime;
            }
        } else {
            finalDueDate = dueDate;
            resolvedDueTime = dueTime;
        }

        // The final rule, whether from the caller or from a phrase, is parsed again to set the
        // lunar flag whenever it uses the lunar calendar.
        RecurrenceRule parsedRecurrence = RecurrenceRuleParser.parse(finalRecurrenceRule);
        if (parsedRecurrence != null && parsedRecurrence.usesLunar()) {
            isLunar = true;
        }

        CharSequence originalText = (CharSequence) processedTextRef.value;
        Pattern spacePattern = Pattern.compile("\\s+");
        spacePattern.getClass();
        originalText.getClass();

        String collapsedSpaces = spacePattern.matcher(originalText).replaceAll(" ");
        collapsedSpaces.getClass();
        String cleanedText = TextUtils.trim(collapsedSpaces).toString();
        boolean isTitleEmpty = cleanedText.length() == 0;

        // If parsing consumed everything, the whole trimmed input becomes the title. "mai 9h"
        // alone is saved with the title "mai 9h" and is still due tomorrow at 09:00.
        String finalTitle = isTitleEmpty ? trimmedInput : cleanedText;

        boolean isWaiting = false;
        boolean hasExistingTxTag = false;
        if (!allTags.isEmpty()) {
            for (String tag : allTags) {
                if (StringUtil.hasPrefix(tag, "__tx:")) {
                    hasExistingTxTag = true;
                    break;
                }
            }
        }

        // Money parsing runs only when no "__tx:" tag came in through tags or hashtags. The
        // cleaned title is used only when it is non-empty.
        if (!hasExistingTxTag) {
            Pair moneyResult = parseMoneyEntry(finalTitle, isNote);
            String txTag = (String) moneyResult.getFirst();
            String cleanedMoneyTitle = (String) moneyResult.getSecond();
            if (txTag != null) {
                allTags.add(txTag);
                // A loan-out entry turns "with" mentions into waiting ones in the loop below.
                isWaiting = StringUtil.hasPrefix(txTag, "__tx:loan_out:");
                if (cleanedMoneyTitle.length() > 0) {
                    finalTitle = cleanedMoneyTitle;
                }
            }
        }

        long timestamp = System.currentTimeMillis();
        boolean contactsChanged = false;
        // Each mention becomes a tag "__p:<contactId>:<role>". A mention with no matched contact
        // creates a contact with a new id and default fields, appended to the full contact array
        // that is written back below.
        for (WidgetPersonMention mention : mentions) {
            String contactId = mention.getMatchedId();
            String role = mention.roleCode;
            String name = mention.name;

            if (contactId == null) {
                contactId = generateId(timestamp);
                try {
                    JSONObject newContact = new JSONObject();
                    newContact.put("id", contactId);
                    newContact.put("display_name", name);
                    newContact.put("full_name", name);
                    newContact.put("nickname", "");
                    newContact.put("avatar_emoji", "👤");
                    newContact.put("color_hex", "#5B7CFA");
                    newContact.put("circle", "core");
                    newContact.put("keep_in_touch_days", 14);
                    newContact.put("updated_at_ms", timestamp);
                    contactsJsonArray.put(newContact);
                } catch (JSONException e) {
                    throw rethrowUnchecked(e);
                }
                contactsChanged = true;
            }

            if (isWaiting && ColorMath.equalsNullSafe(role, "with")) {
                role = "waiting";
            }
            allTags.add("__p:" + contactId + ":" + role);
        }

        String finalNoteMarkdown = TextUtils.trim(noteText).toString();
        // A note typed as "Title: body" with no separate note text is split at the colon found by
        // TextUtils.indexOf. Both sides must be non-empty after trimming, so "Mua sắm: sữa, trứng"
        // gives title "Mua sắm" and body "sữa, trứng", while "Mua sắm:" stays as typed.
        if (isNote && finalNoteMarkdown.length() == 0 && TextUtils.contains(finalTitle, ":")) {
            int colonIndex = TextUtils.indexOf(finalTitle, ':', 6);
            String titlePart = TextUtils.trim(finalTitle.substring(0, colonIndex)).toString();
            String notePart = TextUtils.trim(finalTitle.substring(colonIndex + 1)).toString();
            if (titlePart.length() > 0 && notePart.length() > 0) {
                finalTitle = titlePart;
                finalNoteMarkdown = notePart;
            }
        }

        // The task id and any new contact ids share this timestamp; their random parts keep them
        // distinct.
        String taskId = generateId(timestamp);
        JSONArray tagsJsonArray = new JSONArray();
        for (String tag : allTags) {
            tag.getClass();
            tagsJsonArray.put(tag);
        }

        SQLiteDatabase db = null;
        boolean insertedSuccessfully = false;

        try {
            db = openTickDayDatabase(context);
            // The updated contact array goes to sync_meta and to the __sys_contacts_v1__ task, a
            // completed hidden row in the reserved __sys_meta__ list; these are the same two
            // places read above. REPLACE rewrites whole rows. These writes happen before the task
            // insert and remain even if that insert fails.
            if (contactsChanged) {
                String contactsJsonString = contactsJsonArray.toString();
                contactsJsonString.getClass();
                ContentValues metaValues = new ContentValues();
                metaValues.put("meta_key", "contacts_crm_v1");
                metaValues.put("meta_val", contactsJsonString);
                db.insertWithOnConflict("sync_meta", null, metaValues, SQLiteDatabase.CONFLICT_REPLACE);

                ContentValues contactTaskValues = new ContentValues();
                contactTaskValues.put("id", "__sys_contacts_v1__");
                contactTaskValues.put("list_id", "__sys_meta__");
                contactTaskValues.put("title", "__sys_contacts_v1__");
                contactTaskValues.put("note_markdown", contactsJsonString);
                contactTaskValues.put("is_encrypted", 0);
                contactTaskValues.put("status", 1);
                contactTaskValues.put("priority", 0);
                contactTaskValues.put("calendar_type", 0);
                contactTaskValues.put("is_constant_alert", 0);
                contactTaskValues.put("tags_json", "[\"__sys_sync__\"]");
                contactTaskValues.put("sort_order", -999999.0);
                contactTaskValues.put("completed_at_ms", timestamp);
                contactTaskValues.put("updated_at_ms", timestamp);
                contactTaskValues.put("sync_dirty", 1);
                db.insertWithOnConflict("tasks", null, contactTaskValues, SQLiteDatabase.CONFLICT_REPLACE);
            }

            ContentValues taskValues = new ContentValues();
            taskValues.put("id", taskId);
            taskValues.put("list_id", listId);
            taskValues.put("title", finalTitle);
            taskValues.put("note_markdown", finalNoteMarkdown);
            taskValues.put("is_encrypted", 0);
            taskValues.put("status", 0);
            taskValues.put("priority", resolvedPriority);
            // Notes are stored without a due date, whatever dueDate was passed.
            if (isNote) {
                taskValues.putNull("due_date");
            } else {
                taskValues.put("due_date", finalDueDate.toString());
            }

            if (isNote || resolvedDueTime == null) {
                taskValues.putNull("due_time");
            } else {
                taskValues.put("due_time", resolvedDueTime);
            }

            // calendar_type 1 marks a lunar task; notes are always stored as solar.
            boolean shouldUseLunar = !isNote && isLunar;
            taskValues.put("calendar_type", shouldUseLunar ? 1 : 0);
            boolean shouldUseRecurrence = !isNote && finalRecurrenceRule != null && finalRecurrenceRule.length() != 0;
            if (shouldUseRecurrence) {
                taskValues.put("recurrence_rule", finalRecurrenceRule);
            } else {
                taskValues.putNull("recurrence_rule");
            }

            taskValues.put("is_constant_alert", !isNote && isConstantAlert ? 1 : 0);
            taskValues.put("tags_json", tagsJsonArray.toString());
            taskValues.put("sort_order", 0.0);
            taskValues.put("updated_at_ms", timestamp);
            taskValues.put("sync_dirty", 1);
            // Any exception leaves insertedSuccessfully false, so the method returns null.
            insertedSuccessfully = db.insert("tasks", null, taskValues) != -1L;
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Reminders are rescheduled only for a timed task that is not a note.
        if (insertedSuccessfully && !isNote && resolvedDueTime != null) {
            ReminderScheduler.rescheduleAllReminders(context);
        }

        return insertedSuccessfully ? taskId : null;
    }

    /**
     * Returns the id of the first contact, in list order, whose display name, nickname or full
     * name equals inputName after normalizeKey. Empty nicknames and full names are skipped, so
     * they never match. Blank input returns null. "  LAN  anh " matches a contact whose nickname
     * is "Lan Anh".
     */
    public static final String findContactByName(ArrayList<ContactRecord> contacts, String inputName) {
        String normalizedInput = normalizeKey(inputName);
        if (normalizedInput.length() == 0) {
            return null;
        }

        ContactRecord matchedContact = null;
        Iterator<ContactRecord> contactIterator = contacts.iterator();
        while (true) {
            if (!contactIterator.hasNext()) {
                matchedContact = null;
                break;
            }
            ContactRecord contact = contactIterator.next();

            String normalizedDisplay = normalizeKey(contact.displayName);
            if (ColorMath.equalsNullSafe(normalizedDisplay, normalizedInput)) {
                matchedContact = contact;
                break;
            }

            if (contact.nickname.length() > 0 && ColorMath.equalsNullSafe(normalizeKey(contact.nickname), normalizedInput)) {
                matchedContact = contact;
                break;
            }

            if (contact.fullName.length() > 0 && ColorMath.equalsNullSafe(normalizeKey(contact.fullName), normalizedInput)) {
                matchedContact = contact;
                break;
            }
        }

        return matchedContact != null ? matchedContact.id : null;
    }

    /**
     * Checks the done key "<eventId>_<date>", with a leading "countdown:" stripped from eventId,
     * against the preference set. On first use the set is loaded from the database and cached in
     * preferences, an empty set included, so the database is not read again while the cache
     * exists.
     */
    public static boolean isCountdownDone(Context context, String eventId, String date) {
        context.getClass();
        String doneKey = StringFormat.concat3(TextUtils.removePrefix(eventId, "countdown:"), "_", date);

        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        Set<String> doneSet = prefs.getStringSet("all_countdowns_done", null);

        if (doneSet != null) {
            return doneSet.contains(doneKey);
        }

        Set<String> loadedSet = loadCompletedCountdowns(context);
        prefs.edit().putStringSet("all_countdowns_done", loadedSet).apply();

        return loadedSet.contains(doneKey);
    }

    /**
     * An explicit "en" or "vi" setting wins. Otherwise a device language starting with "vi" means
     * Vietnamese, and any other language means English.
     */
    public static boolean isEnglishLanguage(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        String languageSetting = prefs.getString("app_language", "auto");
        if (languageSetting == null) {
            languageSetting = "auto";
        }

        switch (languageSetting) {
            case "en":
                return true;
            case "vi":
                return false;
            default:
                String defaultLanguage = Locale.getDefault().getLanguage();
                defaultLanguage.getClass();
                Locale locale = Locale.ROOT;
                locale.getClass();
                String lowercaseLanguage = defaultLanguage.toLowerCase(locale);
                lowercaseLanguage.getClass();
                return !lowercaseLanguage.startsWith("vi");
        }
    }

    /**
     * A day log with "done" or "completed" counts as done. "none", "skip", "skipped" or "partial"
     * counts as not done, even if completed_dates lists the date. Any other or missing status
     * falls back to whether completed_dates contains the exact date string. The short key "s" is
     * read before "status".
     */
    public static boolean isDayDone(JSONObject taskObj, String dateStr) {
        JSONObject dayLogs = taskObj.optJSONObject("day_logs");
        JSONObject log = dayLogs != null ? dayLogs.optJSONObject(dateStr) : null;
        if (log != null) {
            String status = log.optString("s", log.optString("status", ""));
            if (ColorMath.equalsNullSafe(status, "done") || ColorMath.equalsNullSafe(status, "completed")) {
                return true;
            }
            if (status != null) {
                switch (status) {
                    case "none":
                    case "skip":
                    case "skipped":
                    case "partial":
                        return false;
                    default:
                        break;
                }
            }
        }
        JSONArray completedDates = taskObj.optJSONArray("completed_dates");
        if (completedDates != null) {
            for (int i = 0; i < completedDates.length(); i++) {
                if (ColorMath.equalsNullSafe(completedDates.optString(i), dateStr)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only a day log marked "skip" or "skipped" counts; completed_dates plays no part.
     */
    public static boolean isDaySkipped(JSONObject habitObj, String dateStr) {
        JSONObject dayLogs = habitObj.optJSONObject("day_logs");
        if (dayLogs != null) {
            JSONObject dayLog = dayLogs.optJSONObject(dateStr);
            if (dayLog != null) {
                String status = dayLog.optString("s", dayLog.optString("status", ""));
                if (ColorMath.equalsNullSafe(status, "skip") || ColorMath.equalsNullSafe(status, "skipped")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the habit still needs to be done on the given day: it is active, neither done nor skipped
     * that day, and for weekly quotas the quota of the week is not yet met.
     */
    public static boolean isHabitPendingOn(Context context, String habitId, String dateStr) {
        context.getClass();
        habitId.getClass();
        // With no database file the habit is not pending, and the file is not created.
        if (!context.getDatabasePath("tickday_vn.db").exists()) {
            return false;
        }

        Object parseResult;
        try {
            parseResult = LocalDate.parse(dateStr);
        } catch (Throwable throwable) {
            parseResult = new Failure(throwable);
        }
        // An unparsable dateStr falls back to today for the week computation, while the done and
        // skipped checks still use dateStr as given.
        LocalDate date = parseResult instanceof Failure ? null : (LocalDate) parseResult;
        if (date == null) {
            date = LocalDate.now();
        }

        SQLiteDatabase db = null;
        try {
            db = openTickDayDatabase(context);
            // The first habit object whose id matches decides the result; if none matches, the
            // habit is not pending.
            String habitsJson = loadHabitsJson(db);
            if (habitsJson == null) {
                return false;
            }

            JSONArray habits = new JSONArray(habitsJson);
            int length = habits.length();
            for (int i = 0; i < length; i++) {
                JSONObject habit = habits.optJSONObject(i);
                if (habit != null && ColorMath.equalsNullSafe(habit.optString("id"), habitId)) {
                    // A habit is deleted only when deleted_at_ms is present, not null, and
                    // positive.
                    boolean isDeleted = !habit.isNull("deleted_at_ms") && habit.optLong("deleted_at_ms", 0L) > 0L;
                    if (isDeleted) {
                        return false;
                    }

                    boolean isArchived = habit.optBoolean("is_archived", false);
                    if (isArchived) {
                        return false;
                    }

                    if (isDayDone(habit, dateStr) || isDaySkipped(habit, dateStr)) {
                        return false;
                    }

                    // Weekly-quota habits are pending only while fewer than weekly_target days
                    // (default 3, clamped to 1..7) of the Monday-to-Sunday week are done. With
                    // target 3 and Monday and Tuesday done, Thursday is pending; after a third
                    // done day, the rest of that week is not.
                    if (ColorMath.equalsNullSafe(habit.optString("freq_mode", habit.optString("frequency_mode", "daily")), "weekly_quota")) {
                        int weeklyTarget = RangesKt.coerceIn(habit.optInt("weekly_target", habit.optInt("weekly_target_days", 3)), 1, 7);
                        LocalDate weekStart = date.minusDays(date.getDayOfWeek().getValue() - 1);
                        int completedCount = 0;

                        for (int dayOffset = 0; dayOffset < 7; dayOffset++) {
                            String dateString = weekStart.plusDays(dayOffset).toString();
                            dateString.getClass();
                            if (isDayDone(habit, dateString)) {
                                completedCount++;
                            }
                        }

                        if (completedCount >= weeklyTarget) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Reads the countdown done-set, a JSON array of "<eventId>_<date>" strings, from sync_meta, or
     * from the reserved __sys_countdowns_done_v1__ task when sync_meta has nothing. Empty strings
     * are skipped. Any failure returns what was read so far. When the database file does not
     * exist, an empty set is returned and no file is created.
     */
    public static LinkedHashSet<String> loadCompletedCountdowns(Context context) {
        LinkedHashSet<String> completedSet = new LinkedHashSet<>();
        if (!context.getDatabasePath("tickday_vn.db").exists()) {
            return completedSet;
        }

        SQLiteDatabase db = null;
        try {
            db = openTickDayDatabase(context);
            String payload;
            try {
                Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = 'countdowns_completed_v1' LIMIT 1", null);
                try {
                    payload = cursor.moveToFirst() ? cursor.getString(0) : null;
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable;
                }
                // Close errors are ignored so that a payload already read is kept.
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                payload = null;
            }

            if (payload == null || TextUtils.isBlank(payload)) {
                try {
                    Cursor cursor = db.rawQuery("SELECT note_markdown FROM tasks WHERE id = '__sys_countdowns_done_v1__' AND deleted_at_ms IS NULL LIMIT 1", null);
                    try {
                        if (cursor.moveToFirst()) {
                            payload = cursor.getString(0);
                        }
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(cursor, throwable);
                        throw throwable;
                    }
                    cursor.close();
                } catch (Exception e) {
                }
            }

            if (payload != null && !TextUtils.isBlank(payload)) {
                JSONArray jsonArray = new JSONArray(payload);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String doneEntry = jsonArray.optString(i);
                    doneEntry.getClass();
                    if (doneEntry.length() > 0) {
                        completedSet.add(doneEntry);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return completedSet;
    }

    /**
     * Returns user countdowns from sync_meta, or from the reserved __sys_countdowns_v1__ task,
     * followed by builtInHolidays, which are appended even when nothing could be read. A user
     * entry needs a non-empty id and title. Missing fields default to emoji ⏳, day 1, month 1, no
     * year, lunar, and repeating yearly. A payload that is not a JSON array yields no user
     * entries.
     */
    public static ArrayList<CalendarEvent> loadCountdownEvents(SQLiteDatabase db) {
        ArrayList<CalendarEvent> events = new ArrayList<>();
        String payload;

        try {
            Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = 'countdown_events_v1' LIMIT 1", null);
            try {
                payload = cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            payload = null;
        }

        if (payload == null || TextUtils.isBlank(payload)) {
            try {
                Cursor cursor = db.rawQuery("SELECT note_markdown FROM tasks WHERE id = '__sys_countdowns_v1__' AND deleted_at_ms IS NULL LIMIT 1", null);
                try {
                    if (cursor.moveToFirst()) {
                        payload = cursor.getString(0);
                    }
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
            } catch (Exception e) {
            }
        }

        if (payload != null && !TextUtils.isBlank(payload)) {
            try {
                JSONArray jsonArray = new JSONArray(payload);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        String id = item.optString("id", "");
                        String title = item.optString("title", "");
                        title = TextUtils.trim(title).toString();

                        id.getClass();
                        boolean idEmpty = id.length() == 0;
                        if (!idEmpty && title.length() != 0) {
                            String emoji = item.optString("emoji", "⏳");
                            if (emoji.length() == 0) {
                                emoji = "⏳";
                            }
                            int day = item.optInt("target_day", 1);
                            int month = item.optInt("target_month", 1);
                            // target_year is read only when present and not null; otherwise the
                            // event has no fixed year.
                            Integer year = (!item.has("target_year") || item.isNull("target_year")) ? null : Integer.valueOf(item.optInt("target_year"));
                            boolean isLunar = item.optBoolean("is_lunar", true);
                            boolean yearly = item.optBoolean("repeat_yearly", true);
                            events.add(new CalendarEvent(id, title, emoji, day, month, year, isLunar, yearly, false));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        List<CalendarEvent> holidays = builtInHolidays();
        ArrayList<CalendarEvent> allEvents = new ArrayList<>(events.size() + holidays.size());
        allEvents.addAll(events);
        allEvents.addAll(holidays);
        return allEvents;
    }

    /**
     * Returns how many days before a countdown its reminders fire, read from user_settings_v1 in
     * sync_meta or the reserved __sys_user_settings_v1__ task. No settings, unparsable JSON, or a
     * missing key give {7, 3, 1}. A present key that is not an array gives EmptyValues.SET, and an
     * empty array gives an empty set.
     */
    public static Set<Long> loadReminderDays(SQLiteDatabase db) {
        String payload;

        try {
            Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = 'user_settings_v1' LIMIT 1", null);
            try {
                payload = cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            payload = null;
        }

        if (payload == null || TextUtils.isBlank(payload)) {
            try {
                Cursor cursor = db.rawQuery("SELECT note_markdown FROM tasks WHERE id = '__sys_user_settings_v1__' AND deleted_at_ms IS NULL LIMIT 1", null);
                try {
                    if (cursor.moveToFirst()) {
                        payload = cursor.getString(0);
                    }
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
            } catch (Exception e) {
            }
        }

        if (payload == null || TextUtils.isBlank(payload)) {
            return CollectionUtil.setOf(new Long[]{7L, 3L, 1L});
        }

        try {
            JSONObject settings = new JSONObject(payload);
            if (settings.has("countdown_remind_days")) {
                JSONArray daysArray = settings.optJSONArray("countdown_remind_days");
                if (daysArray == null) {
                    return EmptyValues.SET;
                }

                LinkedHashSet<Long> days = new LinkedHashSet<>();
                int length = daysArray.length();
                for (int i = 0; i < length; i++) {
                    long day = daysArray.optLong(i, 0L);
                    // Values outside 1..90 are dropped. The rest are sorted with
                    // OrderComparator.REVERSE and cut to the first three.
                    if (1L <= day && day < 91L) {
                        days.add(day);
                    }
                }

                List<Long> sortedDays = CollectionUtil.sortedWith(days, OrderComparator.REVERSE);
                return CollectionUtil.toSet(CollectionUtil.take(3, sortedDays));
            }
        } catch (Exception e) {
        }

        return CollectionUtil.setOf(new Long[]{7L, 3L, 1L});
    }

    /**
     * Builds a map from list id to (short code, color) for the list labels in widget rows. A list
     * gets its code from a "[CODE] Name" prefix or, when pinned, a code derived from its name.
     * Lists with neither inherit the nearest coded ancestor's code, following the parent id stored
     * in icon_name. The inbox never gets a code.
     */
    public static Map<String, Pair> loadListInfo(SQLiteDatabase db) {
        LinkedHashSet<String> gdListIds = new LinkedHashSet<>();
        try {
            // Lists holding a task whose title contains "[GĐ" or whose tags include "du-an" count
            // as pinned below, even without the "|p" icon marker. A failure here leaves the set
            // empty.
            Cursor cursor = db.rawQuery("SELECT DISTINCT list_id\nFROM tasks\nWHERE deleted_at_ms IS NULL\n  AND list_id IS NOT NULL\n  AND (title LIKE '%[GĐ%' OR tags_json LIKE '%\"du-an\"%')", null);
            try {
                while (cursor.moveToNext()) {
                    String listId = cursor.getString(0);
                    if (listId != null && !TextUtils.isBlank(listId)) {
                        gdListIds.add(listId);
                    }
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
        } catch (Exception e) {
        }

        ArrayList<ListRow> listRows = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, color_hex, icon_name\nFROM lists\nWHERE deleted_at_ms IS NULL\n  AND is_vault_e2ee = 0\n  AND id NOT LIKE '__sys_%'\nORDER BY sort_order ASC, updated_at_ms ASC", null);
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (id == null) {
                        continue;
                    }

                    String name = cursor.getString(1);
                    if (name == null) {
                        name = "Danh mục";
                    }
                    name = TextUtils.trim(name).toString();

                    String color = cursor.getString(2);
                    if (color == null) {
                        color = "#5B7CFA";
                    }

                    String iconName = cursor.getString(3);
                    if (iconName == null) {
                        iconName = "inbox";
                    }

                    name.getClass();
                    Matcher matcher = ((Pattern) tagPattern.value).matcher(name);
                    matcher.getClass();
                    RegexMatchState matchResult = !matcher.matches() ? null : new RegexMatchState(matcher, name);

                    String prefix = null;
                    String displayName = name;
                    // A bracket prefix gives the code through toSlug, and the rest becomes the
                    // display name. If the slug is null, the rest is empty, or blankPattern
                    // matches the slug, the full name is kept with no code.
                    if (matchResult != null) {
                        GroupValues groups = (GroupValues) matchResult.getGroupValues();
                        prefix = toSlug((String) groups.get(1));
                        displayName = TextUtils.trim((String) groups.get(2)).toString();
                        if (prefix == null || displayName.length() <= 0 || ((Pattern) blankPattern.value).matcher(prefix).matches()) {
                            prefix = null;
                            displayName = name;
                        }
                    }

                    // A list is pinned when it is not the inbox and either its icon_name contains
                    // "|p" or a matching task was found above.
                    boolean isPinned = !id.equals("list-inbox") && (
                            TextUtils.contains(iconName, "|p", false) || gdListIds.contains(id)
                    );
                    // With "|p" removed, icon_name may carry a parent list id after ':', so
                    // "x:abc" names list abc as the parent. A parent equal to the list's own id is
                    // ignored.
                    String effectiveIconName = StringUtil.replaceAllOccurrences(iconName, "|p", "");
                    String parentId = null;
                    if (TextUtils.contains(effectiveIconName, ":", false)) {
                        String candidateParentId = TextUtils.trim(TextUtils.substringAfter(effectiveIconName, ":", effectiveIconName)).toString();
                        if (candidateParentId.length() > 0 && !candidateParentId.equals(id)) {
                            parentId = candidateParentId;
                        }
                    }

                    listRows.add(new ListRow(id, displayName, prefix, color, parentId, isPinned));
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
        } catch (Exception e) {
        }

        if (listRows.isEmpty()) {
            return EmptyValues.MAP;
        }

        int capacity = MapBuilder.mapCapacity(CollectionUtil.collectionSizeOrDefault(listRows));
        if (capacity < 16) {
            capacity = 16;
        }

        LinkedHashMap<String, ListRow> listMap = new LinkedHashMap<>(capacity);
        for (ListRow row : listRows) {
            listMap.put(row.id, row);
        }

        // Explicit codes are reserved first, so derived codes avoid them.
        LinkedHashSet<String> usedPrefixes = new LinkedHashSet<>();
        for (ListRow row : listRows) {
            String prefix = row.prefixCode;
            if (prefix != null) {
                usedPrefixes.add(prefix);
            }
        }

        LinkedHashMap<String, Pair> resolvedInfo = new LinkedHashMap<>();
        for (ListRow row : listRows) {
            String id = row.id;
            String color = row.color;

            if (!id.equals("list-inbox")) {
                String prefix = row.prefixCode;
                if (prefix != null) {
                    resolvedInfo.put(id, new Pair(prefix, color));
                } else if (row.pinned) {
                    // Derive a short project code from the list name
                    String trimmedName = TextUtils.trim(row.displayName).toString();
                    String baseCode;
                    if (trimmedName.length() == 0) {
                        baseCode = "";
                    } else {
                        // Accents are stripped and the name is upper-cased so it splits into
                        // A-Z/0-9 tokens. ContactFieldMapper(3) and (4) then map and filter those
                        // tokens into words.
                        String stripped = stripAccents(trimmedName);
                        Locale locale = Locale.ROOT;
                        locale.getClass();
                        String upperStripped = stripped.toUpperCase(locale);
                        upperStripped.getClass();

                        MatchSequence matches = RegexWrapper.matchAll(new RegexWrapper("[A-Z0-9]+"), upperStripped);
                        ContactFieldMapper valueFunction = new ContactFieldMapper(3);
                        SequenceStep upperMapped = new SequenceStep(matches, valueFunction, 1);
                        ContactFieldMapper filterFunction = new ContactFieldMapper(4);
                        List<String> words = (List) CollectionUtil.toList(new SequenceStep(upperMapped, filterFunction, 0));

                        // A leading word pair DU AN, KE HOACH, CHIEN DICH or CHUONG TRINH is
                        // dropped only when a later word contains a letter. "Dự án 12" therefore
                        // keeps all three words, while "Dự án Nhà mới" drops the pair.
                        List<List<String>> projectPrefixes = (List<List<String>>) (List) CollectionUtil.listOf(new List[]{
                                CollectionUtil.listOf(new String[]{"DU", "AN"}),
                                CollectionUtil.listOf(new String[]{"KE", "HOACH"}),
                                CollectionUtil.listOf(new String[]{"CHIEN", "DICH"}),
                                CollectionUtil.listOf(new String[]{"CHUONG", "TRINH"})});
                        for (List<String> projectPrefix : projectPrefixes) {
                            if (words.size() > 2 && ColorMath.equalsNullSafe(words.get(0), projectPrefix.get(0)) && ColorMath.equalsNullSafe(words.get(1), projectPrefix.get(1))) {
                                List<String> remainingWords = words.subList(2, words.size());
                                boolean hasLetter = false;
                                for (String word : remainingWords) {
                                    for (int i = 0; i < word.length(); i++) {
                                        char ch = word.charAt(i);
                                        if ('A' <= ch && ch < '[') {
                                            hasLetter = true;
                                            break;
                                        }
                                    }
                                    if (hasLetter) {
                                        break;
                                    }
                                }

                                if (hasLetter) {
                                    words = remainingWords;
                                }
                                break;
                            }
                        }

                        // A leading "PROJECT" is dropped under the same condition: at least one
                        // later word contains a letter.
                        if (words.size() > 1 && ColorMath.equalsNullSafe(CollectionUtil.first(words), "PROJECT")) {
                            List<String> truncated = words.subList(1, words.size());
                            boolean hasLetter = false;
                            for (String word : truncated) {
                                for (int j = 0; j < word.length(); j++) {
                                    char ch = word.charAt(j);
                                    if ('A' <= ch && ch < '[') {
                                        hasLetter = true;
                                        break;
                                    }
                                }
                                if (hasLetter) {
                                    break;
                                }
                            }

                            if (hasLetter) {
                                words = truncated;
                            }
                        }

                        // How the code is chosen: no words gives "DA". A single word is used whole
                        // up to six characters, and a longer one is cut to its first five, so
                        // "MARKETING" gives "MARKE". Two words of five characters or fewer in
                        // total are joined, so IT and HR give "ITHR".
                        if (words.isEmpty()) {
                            baseCode = "DA";
                        } else if (words.size() == 1) {
                            String onlyWord = (String) CollectionUtil.first(words);
                            baseCode = onlyWord.length() > 6 ? onlyWord.substring(0, 5) : onlyWord;
                        } else if (words.size() == 2 && ((String) words.get(0)).length() + ((String) words.get(1)).length() <= 5) {
                            baseCode = words.get(0) + words.get(1);
                        } else {
                            // Otherwise each word contributes one letter, up to six characters. A
                            // token containing a digit is kept whole when it has at most two
                            // characters, and a four-character one starting "20" keeps its last
                            // two digits. NHA, MOI, 12 give "NM12"; SALE, Q3 give "SQ3".
                            StringBuilder builder = new StringBuilder();
                            for (String word : words) {
                                if (builder.length() >= 6) {
                                    break;
                                }

                                boolean isNumericToken = false;
                                for (int i = 0; i < word.length(); i++) {
                                    if (Character.isDigit(word.charAt(i))) {
                                        isNumericToken = true;
                                        break;
                                    }
                                }

                                if (isNumericToken && word.length() <= 2) {
                                    builder.append(word);
                                } else if (isNumericToken && word.length() == 4 && word.startsWith("20")) {
                                    builder.append(word.substring(2));
                                } else {
                                    builder.append(word.charAt(0));
                                }
                            }

                            baseCode = builder.toString();
                            if (baseCode.length() > 6) {
                                baseCode = baseCode.substring(0, 6);
                            }
                        }

                        if (baseCode.length() == 0) {
                            baseCode = "DA";
                        }

                        // A code already in use gets the first free numeric suffix from 2, so a
                        // second "MARKE" becomes "MARKE2" and a third "MARKE3".
                        if (usedPrefixes.contains(baseCode)) {
                            int suffix = 2;
                            while (usedPrefixes.contains(baseCode + suffix)) {
                                suffix++;
                            }
                            baseCode = baseCode + suffix;
                        }
                    }

                    // A derived code is reserved at once, so later lists cannot take it.
                    if (baseCode.length() > 0) {
                        usedPrefixes.add(baseCode);
                        resolvedInfo.put(id, new Pair(baseCode, color));
                    }
                }
            }
        }

        // Lists without their own code inherit the code of the nearest coded ancestor
        LinkedHashMap<String, Pair> finalInfo = new LinkedHashMap<>(resolvedInfo);
        for (ListRow row : listRows) {
            String id = row.id;
            if (!finalInfo.containsKey(id) && !id.equals("list-inbox")) {
                String currentId = row.parentId;
                int depth = 0;
                // Walks up at most 12 parent links, which also ends any cycle. Only codes in
                // resolvedInfo count, so a list inherits from a directly coded ancestor, not from
                // another inheriting list. The walk stops at a parent id that names no known list.
                while (currentId != null && currentId.length() != 0 && depth < 12) {
                    depth++;
                    Pair parentInfo = resolvedInfo.get(currentId);
                    if (parentInfo != null) {
                        finalInfo.put(id, parentInfo);
                        break;
                    }

                    ListRow parentRow = listMap.get(currentId);
                    currentId = parentRow != null ? parentRow.parentId : null;
                }
            }
        }

        return finalInfo;
    }

    /**
     * Builds the comparison key for names: foldVietnamese (lower-case, no Vietnamese accents),
     * whitespace runs collapsed to one space, then trimmed. "  Đội   Ngũ " becomes "doi ngu".
     */
    public static String normalizeKey(String input) {
        String folded = foldVietnamese(input);
        Pattern multiSpacePattern = Pattern.compile("\\s+");
        multiSpacePattern.getClass();
        folded.getClass();
        String spaceNormalized = multiSpacePattern.matcher(folded).replaceAll(" ");
        spaceNormalized.getClass();
        return TextUtils.trim(spaceNormalized).toString();
    }

    /**
     * Opens the app database and ensures the lists, tasks and sync_meta tables, the due-date index
     * and three starter lists exist. This runs on every call, so callers get a usable schema even
     * on a fresh install. Each caller owns the returned connection and must close it.
     */
    public static SQLiteDatabase openTickDayDatabase(Context context) {
        File dbPath = context.getDatabasePath("tickday_vn.db");
        File directory = dbPath.getParentFile();
        if (directory != null) {
            directory.mkdirs();
        }

        // CREATE_IF_NECESSARY means the first call creates the file, which is why readers that
        // only display data check that the file exists before calling this.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
        db.getClass();

        db.execSQL("CREATE TABLE IF NOT EXISTS lists (\n    id TEXT PRIMARY KEY NOT NULL,\n    name TEXT NOT NULL,\n    color_hex TEXT NOT NULL DEFAULT '#5B7CFA',\n    icon_name TEXT NOT NULL DEFAULT 'inbox',\n    is_vault_e2ee INTEGER NOT NULL DEFAULT 0,\n    sort_order INTEGER NOT NULL DEFAULT 0,\n    updated_at_ms INTEGER NOT NULL,\n    deleted_at_ms INTEGER,\n    sync_dirty INTEGER NOT NULL DEFAULT 1\n);");
        // list_id and parent_id are plain text columns with no foreign keys, so lists, parents and
        // subtasks are linked only by matching id values.
        db.execSQL("CREATE TABLE IF NOT EXISTS tasks (\n    id TEXT PRIMARY KEY NOT NULL,\n    list_id TEXT,\n    parent_id TEXT,\n    title TEXT NOT NULL DEFAULT '',\n    note_markdown TEXT NOT NULL DEFAULT '',\n    is_encrypted INTEGER NOT NULL DEFAULT 0,\n    cipher_payload TEXT,\n    status INTEGER NOT NULL DEFAULT 0,\n    priority INTEGER NOT NULL DEFAULT 0,\n    due_date TEXT,\n    due_time TEXT,\n    duration_minutes INTEGER,\n    calendar_type INTEGER NOT NULL DEFAULT 0,\n    recurrence_rule TEXT,\n    is_constant_alert INTEGER NOT NULL DEFAULT 0,\n    tags_json TEXT NOT NULL DEFAULT '[]',\n    sort_order REAL NOT NULL DEFAULT 0,\n    completed_at_ms INTEGER,\n    updated_at_ms INTEGER NOT NULL,\n    deleted_at_ms INTEGER,\n    sync_dirty INTEGER NOT NULL DEFAULT 1\n);");
        // This index serves the widget queries, which filter on due_date, status and
        // deleted_at_ms.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_tasks_widget_range\nON tasks (due_date, status, deleted_at_ms);");
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_meta (\n    meta_key TEXT PRIMARY KEY NOT NULL,\n    meta_val TEXT\n);");

        long timestamp = System.currentTimeMillis();
        // INSERT OR IGNORE adds a starter list only when its id is missing, so renamed or edited
        // starter lists are not overwritten.
        String insertSql = StringsKt.trimIndent("\n            INSERT OR IGNORE INTO lists (id, name, color_hex, icon_name, is_vault_e2ee, sort_order, updated_at_ms, sync_dirty)\n            VALUES\n                ('list-inbox', 'Hộp thư đến', '#5B7CFA', 'inbox', 0, 0, " + timestamp + ", 1),\n                ('list-work', 'Công việc', '#5B7CFA', 'work', 0, 1, " + timestamp + ", 1),\n                ('list-family', 'Gia đình & Lịch Âm', '#F59E0B', 'home', 0, 2, " + timestamp + ", 1);\n            ");
        db.execSQL(insertSql);

        return db;
    }

    /**
     * Finds one money amount in the text and returns a pair: a tag
     * "__tx:<flow>:<amount>:<waiting>:<category>", or null when no amount of at least 1000 is
     * found, and the title to use. Flow and category come from keyword groups tried in a fixed
     * order. The amount is cut from the title only when written with an explicit '+' or '-'.
     */
    public static Pair parseMoneyEntry(String inputText, boolean isNote) {
        String trimmedInput = TextUtils.trim(inputText).toString();
        if (trimmedInput.length() == 0) {
            return new Pair(null, trimmedInput);
        }

        Long rawAmount = null;
        IntRange matchedRange = null;
        String matchedSign = null;

        // Handles compact amounts such as "2tr5", "2 triệu 5", "1tỷ25" or "3m250", where the
        // digits after the unit are the leading digits of the remainder. "2tr5" is 2*1,000,000 +
        // 5*100,000 = 2,500,000, and "1tỷ25" is 1,000,000,000 + 25*10,000,000. Three digits scale
        // by a thousandth, so "1tr250" is 1,250,000.
        Pattern compactPattern = Pattern.compile("(?i)(?:^|(?<=[\\s(]))([+\\-])?\\s*(\\d{1,4})\\s*(tr|triệu|trieu|m|tỷ|ty|tỉ)\\s*(\\d{1,3})\\b");
        compactPattern.getClass();
        Matcher compactMatcher = compactPattern.matcher(trimmedInput);
        compactMatcher.getClass();
        RegexMatchState compactMatch = MatcherUtil.findMatch(compactMatcher, 0, trimmedInput);

        if (compactMatch != null) {
            GroupValues groups = (GroupValues) compactMatch.getGroupValues();
            String signStr = (String) groups.get(1);
            matchedSign = signStr.length() > 0 ? signStr : null;
            Long amountPart = StringsKt.toLongOrNull((String) groups.get(2));
            String unit = foldVietnamese((String) groups.get(3));
            String fractionStr = (String) groups.get(4);

            if (amountPart != null && fractionStr.length() > 0) {
                long multiplier = unit.equals("ty") || unit.equals("ti") ? 1_000_000_000L : 1_000_000L;
                long fractionScale = switch (fractionStr.length()) {
                    case 2 -> multiplier / 100L;
                    case 1 -> multiplier / 10L;
                    default -> multiplier / 1000L;
                };

                Long fraction = StringsKt.toLongOrNull(fractionStr);
                rawAmount = (fraction != null ? fraction : 0L) * fractionScale + amountPart * multiplier;
                matchedRange = compactMatch.getRange();
            }
        }

        // Otherwise the first amount with a unit that comes to at least 1000 wins: "50k" is
        // 50,000, "1,5tr" is 1,500,000, "150.000đ" is 150,000. The amount must start the text or
        // follow a space or '(', and be followed by the end, a space, or one of ,.)!?;.
        if (rawAmount == null) {
            MatchSequence matches = RegexWrapper.matchAll(
                    new RegexWrapper("(?i)(?:^|(?<=[\\s(]))([+\\-])?\\s*(\\d{1,3}(?:[.,]\\d{3})+|\\d+(?:[.,]\\d{1,2})?)\\s*(k|nghìn|nghin|ngàn|ngan|tr|triệu|trieu|củ|cu|tỷ|ty|tỉ|đ|d|vnd|vnđ)(?=$|[\\s,.)!?;])"),
                    trimmedInput
            );

            MatchIterator matchIterator = new MatchIterator(matches);
            while (matchIterator.hasNext()) {
                RegexMatchState match = (RegexMatchState) matchIterator.next();
                GroupValues groups = (GroupValues) match.getGroupValues();
                String signStr = (String) groups.get(1);
                String sign = signStr.length() > 0 ? signStr : null;
                String numericStr = TextUtils.trim((String) groups.get(2)).toString();
                String unit = foldVietnamese((String) groups.get(3));
                String rawUnit = (String) groups.get(3);

                // A bare "d" only counts as currency for amounts of at least 10000
                if (rawUnit != null && rawUnit.equalsIgnoreCase("d")) {
                    // Separators are removed before the check, so "15.000d" counts as currency and
                    // "500d" is skipped.
                    Long plainNumber = StringsKt.toLongOrNull(StringUtil.replaceAllOccurrences(StringUtil.replaceAllOccurrences(numericStr, ".", ""), ",", ""));
                    if ((plainNumber != null ? plainNumber : 0L) < 10000L) {
                        continue;
                    }
                }

                long multiplier = switch (unit) {
                    case "ty", "ti" -> 1_000_000_000L;
                    case "tr", "trieu", "cu" -> 1_000_000L;
                    case "nghin", "ngan", "k" -> 1000L;
                    default -> 1L;
                };

                Pattern groupedPattern = Pattern.compile("^\\d{1,3}([.,]\\d{3})+$");
                groupedPattern.getClass();
                numericStr.getClass();
                Matcher groupedMatcher = groupedPattern.matcher(numericStr);
                groupedMatcher.getClass();

                Long stepAmount;
                // Digits grouped in threes with '.' or ',' are thousands separators, so "1.500" is
                // 1500, not 1.5. Anything else is read as a decimal with ',' as the point and
                // rounded after scaling, so "2,5k" is 2500.
                if (groupedMatcher.matches()) {
                    String normalizedNumber = StringUtil.replaceAllOccurrences(StringUtil.replaceAllOccurrences(numericStr, ".", ""), ",", "");
                    Long parsed = StringsKt.toLongOrNull(normalizedNumber);
                    stepAmount = parsed != null ? (parsed * multiplier) : null;
                } else {
                    String decimalStr = numericStr.replace(',', '.');
                    decimalStr.getClass();
                    Double decimalValue = null;
                    try {
                        if (NumberStrings.isDecimal(decimalStr)) {
                            decimalValue = Double.parseDouble(decimalStr);
                        }
                    } catch (NumberFormatException e) {
                        decimalValue = null;
                    }
                    stepAmount = decimalValue != null ? Math.round(decimalValue * (double) multiplier) : null;
                }

                // A candidate under 1000, such as "500đ", is passed over and the next candidate is
                // tried.
                if (stepAmount != null && stepAmount >= 1000L) {
                    matchedRange = match.getRange();
                    matchedSign = sign;
                    rawAmount = stepAmount;
                    break;
                }
            }
        }

        if (rawAmount == null || rawAmount <= 0L) {
            return new Pair(null, trimmedInput);
        }

        // Lending, borrowing and received gifts are tried first, then outgoing gifts by occasion:
        // wedding, funeral, housewarming, baby's month, birthday, Tết, other gifts. After that, an
        // explicit '+' or an income word means income, utility words mean a utility expense, and
        // anything else is a general expense. The first group that matches wins.
        String foldedInput = foldVietnamese(trimmedInput);
        Pattern lendPattern = Pattern.compile("\\b(cho vay|cho muon|tam ung cho)\\b");
        lendPattern.getClass();

        Pair flowPair;
        if (lendPattern.matcher(foldedInput).find()) {
            flowPair = new Pair("loan_out", "loan_settlement");
        } else {
            Pattern borrowPattern = Pattern.compile("\\b(di vay|vay tien|muon tien|ung truoc)\\b");
            borrowPattern.getClass();
            if (borrowPattern.matcher(foldedInput).find()) {
                flowPair = new Pair("loan_in", "loan_settlement");
            } else {
                Pattern giftInPattern = Pattern.compile("\\b(nhan mung|duoc mung|duoc tang|nhan li xi)\\b");
                giftInPattern.getClass();
                if (giftInPattern.matcher(foldedInput).find()) {
                    flowPair = new Pair("gift_in", "gratitude_gift");
                } else {
                    Pattern weddingPattern = Pattern.compile("\\b(mung cuoi|dam cuoi|phong bi cuoi|an cuoi)\\b");
                    weddingPattern.getClass();
                    if (weddingPattern.matcher(foldedInput).find()) {
                        flowPair = new Pair("gift_out", "wedding");
                    } else {
                        Pattern funeralPattern = Pattern.compile("\\b(phung vieng|dam hieu|dam ma|vieng)\\b");
                        funeralPattern.getClass();
                        if (funeralPattern.matcher(foldedInput).find()) {
                            flowPair = new Pair("gift_out", "funeral");
                        } else {
                            Pattern housePattern = Pattern.compile("\\b(tan gia|mung nha moi)\\b");
                            housePattern.getClass();
                            if (housePattern.matcher(foldedInput).find()) {
                                flowPair = new Pair("gift_out", "housewarming");
                            } else {
                                Pattern babyPattern = Pattern.compile("\\b(day thang|thoi noi)\\b");
                                babyPattern.getClass();
                                if (babyPattern.matcher(foldedInput).find()) {
                                    flowPair = new Pair("gift_out", "baby_fullmonth");
                                } else {
                                    Pattern birthdayPattern = Pattern.compile("\\b(sinh nhat|mung tho)\\b");
                                    birthdayPattern.getClass();
                                    if (birthdayPattern.matcher(foldedInput).find()) {
                                        flowPair = new Pair("gift_out", "longevity_birthday");
                                    } else {
                                        Pattern tetPattern = Pattern.compile("\\b(li xi|qua tet|mung tuoi)\\b");
                                        tetPattern.getClass();
                                        if (tetPattern.matcher(foldedInput).find()) {
                                            flowPair = new Pair("gift_out", "tet_holiday");
                                        } else {
                                            Pattern gratitudePattern = Pattern.compile("\\b(di mung|phong bi|qua bieu|tham benh)\\b");
                                            gratitudePattern.getClass();
                                            if (gratitudePattern.matcher(foldedInput).find()) {
                                                flowPair = new Pair("gift_out", "gratitude_gift");
                                            } else {
                                                String category = "general";
                                                if (ColorMath.equalsNullSafe(matchedSign, "+")) {
                                                    flowPair = new Pair("inc", category);
                                                } else {
                                                    Pattern incPattern = Pattern.compile("\\b(thu|luong|thuong|nhan thanh toan|khach chuyen|doanh thu|hoan tien)\\b");
                                                    incPattern.getClass();
                                                    if (incPattern.matcher(foldedInput).find()) {
                                                        flowPair = new Pair("inc", category);
                                                    } else {
                                                        Pattern expPattern = Pattern.compile("\\b(tien dien|tien nuoc|tien mang|tien nha|internet|chung cu)\\b");
                                                        expPattern.getClass();
                                                        if (expPattern.matcher(foldedInput).find()) {
                                                            flowPair = new Pair("exp", "utility_bill");
                                                        } else {
                                                            flowPair = new Pair("exp", category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String finalText = trimmedInput;
        // Only a signed amount is removed, and only if at least three characters of title remain.
        // "+500k bán hàng" becomes "bán hàng", while "+5tr ok" keeps the full text.
        if (matchedRange != null && matchedSign != null) {
            String removed = TextUtils.replaceRange(trimmedInput, matchedRange).toString();
            Pattern spaceCollapsePattern = Pattern.compile("\\s{2,}");
            spaceCollapsePattern.getClass();
            removed.getClass();
            String collapsed = spaceCollapsePattern.matcher(removed).replaceAll(" ");
            collapsed.getClass();
            String cleaned = TextUtils.trim(collapsed).toString();
            finalText = cleaned.length() >= 3 ? cleaned : trimmedInput;
        }

        // Notes and received gifts carry a waiting flag of 1. "cho vay 2tr" produces
        // "__tx:loan_out:2000000:0:loan_settlement" and keeps its title.
        boolean isWaiting = isNote || ColorMath.equalsNullSafe(flowPair.first, "gift_in");
        int waitingFlag = isWaiting ? 1 : 0;

        String txTag = "__tx:" + flowPair.first + ":" + rawAmount + ":" + waitingFlag + ":" + flowPair.second;
        return new Pair(txTag, finalText);
    }

    /**
     * Reads a pre-reminder offset in minutes from a JSON array of tags. The first "__pre_remind:N"
     * with a positive integer N wins, so ["x","__pre_remind:0","__pre_remind:15"] gives 15. Null,
     * blank, non-array, or tagless input gives 0; the contains check skips JSON parsing when no
     * such tag can be present.
     */
    public static int parsePreRemindMinutes(String reminderJson) {
        if (reminderJson != null && !TextUtils.isBlank(reminderJson) && TextUtils.contains(reminderJson, "__pre_remind:", false)) {
            try {
                JSONArray reminderArray = new JSONArray(reminderJson);
                int length = reminderArray.length();
                for (int i = 0; i < length; i++) {
                    String tag = reminderArray.optString(i, "");
                    tag.getClass();

                    if (tag.startsWith("__pre_remind:")) {
                        String minutesStr = TextUtils.removePrefix(tag, "__pre_remind:");
                        Integer minutes = StringsKt.toIntOrNull(TextUtils.trim(minutesStr).toString());
                        if (minutes != null) {
                            if (minutes > 0) {
                                return minutes;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Picks the list that quick ideas go to, as (id, name). A configured list id, per-widget first
     * and then global, is used only if loadLists still returns that list. Otherwise the choice is
     * the first list whose accent-stripped, lower-case name contains "y tuong" or "idea", then the
     * inbox, then the first list. The returned name comes from the list, not from the stored name.
     */
    public static Pair getQuickIdeaTarget(Context context, int widgetId) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        String suffix = "";
        if (widgetId > 0) {
            suffix = StringFormat.prefixed(widgetId, "_");
        }

        String listId = prefs.getString("quick_idea_list_id", null);
        String listName = prefs.getString("quick_idea_list_name", null);
        if (suffix.length() > 0) {
            listId = prefs.getString("quick_idea_list_id" + suffix, listId);
        }
        // A blank stored id counts as unset.
        if (listId == null || TextUtils.isBlank(listId)) {
            listId = null;
        }

        if (suffix.length() > 0) {
            listName = prefs.getString("quick_idea_list_name" + suffix, listName);
        }
        if (listName != null) {
            TextUtils.isBlank(listName);
        }

        List<ConfigResult> listResults = loadLists(context);
        ConfigResult matchingList = null;
        if (listId != null) {
            for (ConfigResult list : listResults) {
                if (list.id.equals(listId)) {
                    matchingList = list;
                    break;
                }
            }

            if (matchingList != null) {
                String resolvedName = matchingList.name;
                resolvedName.getClass();
                return new Pair(listId, resolvedName);
            }
        }

        ConfigResult ideaList = null;
        for (ConfigResult list : listResults) {
            // Accents are stripped before matching, so "Ý tưởng" matches "y tuong".
            String normalizedName = stripAccents(list.name);
            Locale locale = Locale.ROOT;
            locale.getClass();

            String lowercaseName = normalizedName.toLowerCase(locale);
            lowercaseName.getClass();

            if (TextUtils.contains(lowercaseName, "y tuong", false) ||
                    TextUtils.contains(lowercaseName, "idea", false)) {
                ideaList = list;
                break;
            }
        }

        if (ideaList != null) {
            return new Pair(ideaList.id, ideaList.name);
        } else {
            matchingList = null;
            for (ConfigResult list : listResults) {
                if (list.id.equals("list-inbox")) {
                    matchingList = list;
                    break;
                }
            }

            ConfigResult inboxList = matchingList;
            if (inboxList == null) {
                inboxList = (ConfigResult) CollectionUtil.firstOrNull(listResults);
            }

            // The language-dependent label is used only when no list was found or the found list
            // has no name.
            String fallbackName = isEnglishLanguage(context) ? "Inbox" : "Hộp thư đến";
            String fallbackId = inboxList != null ? inboxList.id : "list-inbox";
            if (inboxList != null) {
                String resolvedName = inboxList.name;
                if (resolvedName != null) {
                    fallbackName = resolvedName;
                }
            }

            return new Pair(fallbackId, fallbackName);
        }
    }

    /**
     * Returns the per-widget layout mode, falling back to the global mode and then to
     * "all_buttons".
     */
    public static String getQuickIdeaLayoutMode(Context context, int widgetId) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        String suffix = "";
        if (widgetId > 0) {
            suffix = StringFormat.prefixed(widgetId, "_");
        }

        String defaultMode = "all_buttons";
        String mode = prefs.getString("quick_idea_layout_mode", "all_buttons");
        if (mode != null) {
            defaultMode = mode;
        }

        if (suffix.length() > 0) {
            String modeWithSuffix = prefs.getString("quick_idea_layout_mode" + suffix, defaultMode);
            if (modeWithSuffix != null) {
                return modeWithSuffix;
            }
        }
        return defaultMode;
    }

    /**
     * Returns the per-widget flag, falling back to the global flag and then to false.
     */
    public static boolean isQuickIdeaShowFolderText(Context context, int widgetId) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        String suffix = "";
        if (widgetId > 0) {
            suffix = StringFormat.prefixed(widgetId, "_");
        }

        boolean defaultShow = prefs.getBoolean("quick_idea_show_folder_text", false);
        if (suffix.length() > 0) {
            return prefs.getBoolean("quick_idea_show_folder_text" + suffix, defaultShow);
        }
        return defaultShow;
    }

    /**
     * Returns the habits JSON text from sync_meta, or from the reserved __sys_habits_v1__ task
     * when sync_meta holds null or blank text. Returns null when neither has text or a query
     * fails.
     */
    public static String loadHabitsJson(SQLiteDatabase db) {
        try {
            Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = 'habits_tracker_v1' LIMIT 1", null);
            String payload = null;
            try {
                // A NULL meta_val is treated like a missing row, so the task fallback is tried.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    payload = cursor.getString(0);
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
            if (payload != null && !TextUtils.isBlank(payload)) {
                return payload;
            }
        } catch (Exception e) {
        }

        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT note_markdown FROM tasks WHERE id = '__sys_habits_v1__' AND deleted_at_ms IS NULL LIMIT 1", null);
        } catch (Exception e) {
            return null;
        }
        String payload = null;
        try {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    payload = cursor.getString(0);
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        }
        if (payload != null && !TextUtils.isBlank(payload)) {
            return payload;
        }
        return null;
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so a
     * checked exception such as JSONException passes through unchanged. The RuntimeException
     * return type lets callers write "throw rethrowUnchecked(e)" as a statement that ends the
     * path; the method itself never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
