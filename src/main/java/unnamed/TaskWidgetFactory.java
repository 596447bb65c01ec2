/*
 * Supplies the rows of an app widget list. onDataSetChanged reloads settings and replaces items,
 * and getCount, getViewAt and getItemId then read that list. Widgets other than compact read a
 * stored date for each widget, open the app database and combine three kinds of row for that date:
 * countdowns, countdowns a configured number of days ahead, and undeleted top-level tasks due that
 * day, with open rows listed before finished ones. The compact widget reads a stored mode and
 * hands row building to TaskUtils.queryTasksForView. getViewAt turns one row into a RemoteViews
 * with a styled title, a flag or check icon, an optional due line, and fill-in intents for opening
 * and toggling.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import vn.obvovex.tickday.R;

public final class TaskWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    /**
     * Read from the launching intent, and AppWidgetManager.INVALID_APPWIDGET_ID when absent. It
     * keys the per-widget preferences, the settings and the toggle intent.
     */
    public final int appWidgetId;
    /**
     * Taken from extra_widget_kind and defaults to weekly. Only the value compact selects the
     * compact branch of onDataSetChanged.
     */
    public final String widgetKind;
    /**
     * Starts empty and is replaced as a whole on each reload, so readers never see a half-built
     * list. onDestroy resets it to empty.
     */
    public List<TaskRow> items = EmptyValues.LIST;
    // Date whose rows are shown; the current date for the compact widget.
    public LocalDate today;
    // Mode of the compact widget, "today" by default.
    public String selectedDate;
    /**
     * Replaced on every reload by TaskUtils.readWidgetSettings. It supplies showCompleted,
     * showDetails, the theme and the text sizes.
     */
    public WidgetSettings settings;
    /**
     * Used only for due labels whose date is not the current date, the next day or the previous
     * day.
     */
    public final DateTimeFormatter dateFormatter;

    /**
     * Only records identity and defaults. Nothing is loaded here, so items stays empty until the
     * first onDataSetChanged.
     */
    public TaskWidgetFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        String stringExtra = intent.getStringExtra("extra_widget_kind");
        this.widgetKind = stringExtra != null ? stringExtra : "weekly";
        LocalDate now = LocalDate.now();
        this.today = now;
        this.selectedDate = "today";
        this.settings = new WidgetSettings();

        this.dateFormatter = DateTimeFormatter.ofPattern("");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Both branches read per-widget keys from this preferences file: the selected date, or the
        // compact mode.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        LocalDate currentDate = LocalDate.now();
        this.settings = TaskUtils.readWidgetSettings(this.context, this.appWidgetId);
        // Any kind other than compact, including the weekly default, takes this branch and returns
        // early. The compact branch follows the block.
        if (!ColorMath.equalsNullSafe(this.widgetKind, "compact")) {
            String storedDate = sharedPreferences.getString(WidgetRenderer.selectedDatePrefKey(this.appWidgetId), currentDate.toString());
            if (storedDate == null) {
                storedDate = currentDate.toString();
            }
            Object parsedDate = storedDate;
            // A stored date that does not parse falls back to the current date, so a malformed
            // value shows today's rows instead of failing the reload.
            try {
                parsedDate = LocalDate.parse(storedDate);
            } catch (Throwable th) {
                parsedDate = new Failure(th);
            }
            if (parsedDate instanceof Failure) {
                parsedDate = currentDate;
            }
            this.today = (LocalDate) parsedDate;
            // dateIso binds the SQL due_date parameter, forms part of each countdown row id and
            // keys the countdown done check.
            String dateIso = this.today.toString();

            boolean showCompleted = this.settings.showCompleted;

            ArrayList<TaskRow> rows = new ArrayList<>();
            File databasePath = this.context.getDatabasePath("tickday_vn.db");
            // Without the database file no rows are built, and the widget shows an empty list.
            if (databasePath.exists()) {
                Object parsedViewDate = dateIso;
                // dateIso came from a LocalDate, so this parse normally succeeds. On failure
                // viewDate becomes null and only the countdown section is skipped.
                try {
                    parsedViewDate = LocalDate.parse(dateIso);
                } catch (Throwable th) {
                    parsedViewDate = new Failure(th);
                }
                boolean parseFailed = parsedViewDate instanceof Failure;
                Object viewDateValue = parsedViewDate;
                if (parseFailed) {
                    viewDateValue = null;
                }
                LocalDate viewDate = (LocalDate) viewDateValue;
                LocalDate nowDate = LocalDate.now();
                // Starts as null so that the handlers below close the database only if it was
                // actually opened.
                SQLiteDatabase database = null;
                try {
                    database = TaskUtils.openTickDayDatabase(this.context);
                    ArrayList openCountdowns = new ArrayList();
                    ArrayList doneCountdowns = new ArrayList();
                    if (viewDate != null) {
                        List<CalendarEvent> countdownEvents = TaskUtils.loadCountdownEvents(database);
                        ArrayList<CalendarEvent> eventsToday = new ArrayList();
                        // Keeps only the countdown events that fall on the shown date.
                        for (CalendarEvent event : countdownEvents) {
                            if (event.occursOn(viewDate)) {
                                eventsToday.add(event);
                            }
                        }
                        for (CalendarEvent event : eventsToday) {
                            // Done state is tracked per event and date, so the same countdown can
                            // be done on one date and open on another.
                            boolean countdownDone = TaskUtils.isCountdownDone(this.context, event.id, dateIso);
                            String dueLabel = viewDate.equals(nowDate) ? "" : "";
                            // The id is countdown:<event id>:<date>, and getViewAt detects
                            // countdowns by that prefix. Priority 2 gives an open countdown the
                            // warning flag unless it is overdue.
                            TaskRow countdownRow = new TaskRow("countdown:" + event.id + ":" + dateIso, event.emoji + " " + event.title, false, countdownDone, 2, dateIso, dueLabel, event.isLunar, null, null, null);
                            // Done countdowns are kept only when showCompleted is on, while open
                            // ones are always kept.
                            if (countdownDone) {
                                if (showCompleted) {
                                    doneCountdowns.add(countdownRow);
                                }
                            } else {
                                openCountdowns.add(countdownRow);
                            }
                        }
                        // Countdowns whose next date lies a configured number of reminder days ahead.
                        Set reminderDays = TaskUtils.loadReminderDays(database);
                        // An empty reminder set skips the look-ahead entirely.
                        if (!reminderDays.isEmpty()) {
                            // Collects the ids of today's countdowns, so an event already listed
                            // for the shown date is not listed again as upcoming.
                            ArrayList todayIds = new ArrayList(CollectionUtil.collectionSizeOrDefault(eventsToday));
                            Iterator idIterator = eventsToday.iterator();
                            while (idIterator.hasNext()) {
                                todayIds.add(((CalendarEvent) idIterator.next()).id);
                            }
                            Set todayIdSet = CollectionUtil.toSet(todayIds);
                            ArrayList upcomingEvents = new ArrayList();
                            for (Object obj : countdownEvents) {
                                CalendarEvent candidate = (CalendarEvent) obj;
                                if (!todayIdSet.contains(candidate.id)) {
                                    // For example, with reminder days {1, 7} and a next occurrence
                                    // 7 days after the view date, daysAhead is 7 and the event is
                                    // added. A same-day occurrence gives 0 and is excluded by
                                    // daysAhead > 0.
                                    LocalDate nextDate = candidate.nextOccurrence(viewDate);
                                    long daysAhead = ChronoUnit.DAYS.between(viewDate, nextDate);
                                    if (daysAhead > 0 && reminderDays.contains(Long.valueOf(daysAhead))) {
                                        upcomingEvents.add(obj);
                                    }
                                }
                            }
                            // Upcoming events are sorted by a ReferenceDateComparator built on the
                            // view date before their rows are made.
                            Iterator upcomingIterator = CollectionUtil.sortedWith(upcomingEvents, new ReferenceDateComparator(viewDate)).iterator();
                            while (upcomingIterator.hasNext()) {
                                CalendarEvent upcoming = (CalendarEvent) upcomingIterator.next();
                                LocalDate occurrence = upcoming.nextOccurrence(viewDate);
                                LocalDate occurrenceForDays = upcoming.nextOccurrence(viewDate);
                                // daysUntil is the gap from the view date to the next occurrence,
                                // and it goes into the due text with that occurrence's day and
                                // month.
                                long daysUntil = ChronoUnit.DAYS.between(viewDate, occurrenceForDays);
                                int dayOfMonth = occurrence.getDayOfMonth();
                                Locale locale = Locale.US;
                                String dayText = String.format(locale, "", Arrays.copyOf(new Object[]{Integer.valueOf(dayOfMonth)}, 1));
                                String monthText = String.format(locale, "", Arrays.copyOf(new Object[]{Integer.valueOf(occurrence.getMonthValue())}, 1));
                                boolean upcomingDone = TaskUtils.isCountdownDone(this.context, upcoming.id, dateIso);
                                // Unlike same-day rows, the due date here is the occurrence date,
                                // while the id and the done check still use the view date.
                                TaskRow upcomingRow = new TaskRow("countdown:" + upcoming.id + ":" + dateIso, upcoming.emoji + " " + upcoming.title, false, upcomingDone, 2, occurrence.toString(), "" + daysUntil + "" + dayText + '/' + monthText + ')', upcoming.isLunar, null, null, null);
                                if (upcomingDone) {
                                    if (showCompleted) {
                                        doneCountdowns.add(upcomingRow);
                                    }
                                } else {
                                    openCountdowns.add(upcomingRow);
                                }
                            }
                        }
                    }

                    // List details are looked up by each task's list_id. A task with no list, or
                    // an unknown list, gets null for both list fields.
                    Map listInfoById = TaskUtils.loadListInfo(database);
                    // Excludes deleted tasks, ids and lists beginning with __sys_, rows tagged as
                    // notes or note items, and subtasks, and keeps only tasks due on the shown
                    // date. With showCompleted off, only status 0 rows are fetched. Ordering puts
                    // open before done, timed before untimed, earlier times first, then higher
                    // priority, then the most recently updated.
                    String query = "\n                SELECT id, title, is_encrypted, status, priority, due_date, due_time, calendar_type, recurrence_rule, list_id\n                FROM tasks\n                WHERE deleted_at_ms IS NULL\n                  AND id NOT LIKE '__sys_%'\n                  AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n                  AND tags_json NOT LIKE '%\"__note__\"%'\n                  AND tags_json NOT LIKE '%\"__note_item__\"%'\n                  AND (parent_id IS NULL OR parent_id = '')\n                  AND due_date = ?\n                  " + (showCompleted ? "" : "AND status = 0") + "\n                ORDER BY status ASC,\n                         CASE WHEN due_time IS NULL OR due_time = '' THEN 1 ELSE 0 END ASC,\n                         due_time ASC,\n                         priority DESC,\n                         updated_at_ms DESC\n                ";
                    // trimIndent strips the shared leading whitespace of the query text. The date
                    // is bound as a parameter, not pasted into the SQL.
                    Cursor cursor = database.rawQuery(StringsKt.trimIndent(query), new String[]{dateIso});
                    ArrayList openTasks = new ArrayList();
                    ArrayList doneTasks = new ArrayList();
                    try {
                        while (cursor.moveToNext()) {
                            // Column indexes follow the SELECT list, from 0 for id to 9 for
                            // list_id. Status 1 counts as done.
                            boolean taskDone = cursor.getInt(3) == 1;
                            String listId = cursor.getString(9);
                            Pair listInfo = listId != null ? (Pair) listInfoById.get(listId) : null;
                            String taskId = cursor.getString(0);
                            String title = cursor.getString(1);
                            if (title == null) {
                                title = "";
                            }
                            // is_encrypted and calendar_type become flags that are true only when
                            // equal to 1.
                            TaskRow taskRow = new TaskRow(taskId, title, cursor.getInt(2) == 1, taskDone, cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7) == 1, cursor.getString(8), listInfo != null ? (String) listInfo.first : null, listInfo != null ? (String) listInfo.second : null);
                            if (taskDone) {
                                doneTasks.add(taskRow);
                            } else {
                                openTasks.add(taskRow);
                            }
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    // Final order is open countdowns, then open tasks, then, only when
                    // showCompleted is on, done countdowns and done tasks.
                    rows.addAll(openCountdowns);
                    rows.addAll(openTasks);
                    if (showCompleted) {
                        rows.addAll(doneCountdowns);
                        rows.addAll(doneTasks);
                    }
                    database.close();
                } catch (Exception e) {
                    // Database errors are ignored; the rows collected so far are shown.
                    if (database != null) {
                        database.close();
                    }
                } catch (Throwable th) {
                    if (database != null) {
                        database.close();
                    }
                    throw th;
                }
            }
            // Set even when the database is missing or failed, so stale rows from a previous
            // reload are dropped.
            this.items = rows;
            return;
        }
        // The key carries the widget id, so widget 12 reads compact_mode_12, with today as the
        // default.
        String compactMode = sharedPreferences.getString("compact_mode_" + this.appWidgetId, "today");
        if (compactMode == null) {
            compactMode = "today";
        }
        this.selectedDate = compactMode;
        // The compact view is always anchored at the current date, whatever date a weekly widget
        // stored.
        this.today = currentDate;
        this.items = TaskUtils.queryTasksForView(this.context, compactMode, this.settings.showCompleted);
    }

    @Override
    public void onDestroy() {
        this.items = EmptyValues.LIST;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Guards against positions outside the current list, since items can be replaced between
        // getCount and this call.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        TaskRow row = this.items.get(position);
        // The reference for overdue checks and for relative due labels.
        LocalDate currentDate = LocalDate.now();
        String dueDate = row.dueDate;
        String title = row.title;
        String listName = row.listName;
        String taskId = row.id;
        boolean done = row.done;
        LocalDate rowDate = this.today;
        String dueDateText = row.dueDate;
        Object parsedDate = rowDate;
        // The effective date is the row's parsed due date. It falls back to the shown date when
        // the row has none or it does not parse.
        if (dueDateText != null) {
            try {
                parsedDate = LocalDate.parse(dueDateText);
            } catch (Throwable th) {
                parsedDate = new Failure(th);
            }
            if (parsedDate instanceof Failure) {
                parsedDate = null;
            }
            LocalDate parsed = (LocalDate) parsedDate;
            rowDate = parsed == null ? this.today : parsed;
        }
        LocalDate effectiveDate = rowDate;
        // Only open rows can be overdue. For example, an open row due one day before the current
        // date is overdue, and a done one is not.
        boolean overdue = !done && effectiveDate.isBefore(currentDate);
        boolean lightTheme = this.settings.isLightTheme();
        String packageName = this.context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.item_widget_row);
        CharSequence titleText = title;
        // Encrypted rows replace the title text.
        if (row.encrypted) {
            titleText = "";
        } else if (listName != null && listName.length() != 0) {
            String listTag = StringFormat.concat3("[", listName, "]");
            String titleWithTag = StringFormat.concat3(title, "  ", listTag);
            // tagStart is the combined length minus the tag length, so the spans cover exactly the
            // trailing tag. For example, a length of 11 with a 6-character tag gives tagStart 5.
            int tagStart = titleWithTag.length() - listTag.length();
            SpannableString spannable = new SpannableString(titleWithTag);
            // The tag is drawn at 82% of the title size and in bold.
            spannable.setSpan(new RelativeSizeSpan(0.82f), tagStart, titleWithTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), tagStart, titleWithTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String listColor = row.listColor;
            if (listColor == null) {
                listColor = "";
            }
            Object colorValue = listColor;
            // The list colour is trimmed and given a leading # when one is missing, so ff8800 and
            // #ff8800 parse alike. A parse failure uses fallbackColor.
            try {
                String colorText = TextUtils.trim(listColor).toString();
                if (!StringUtil.hasPrefix(colorText, "#")) {
                    colorText = "#".concat(colorText);
                }
                colorValue = Integer.valueOf(Color.parseColor(colorText));
            } catch (Throwable th) {
                colorValue = new Failure(th);
            }
            Integer fallbackColor = Color.parseColor("");
            if (colorValue instanceof Failure) {
                colorValue = fallbackColor;
            }
            int color = ((Number) colorValue).intValue();
            if (done) {
                // Done rows keep the hue but get alpha 145 of 255, about 57% opacity, so the tag
                // looks faded.
                color = Color.argb(145, Color.red(color), Color.green(color), Color.blue(color));
            }
            spannable.setSpan(new ForegroundColorSpan(color), tagStart, titleWithTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText = spannable;
        }
        remoteViews.setTextViewText(R.id.widgetRowTitle, titleText);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so both sizes scale with the user's font setting.
        remoteViews.setTextViewTextSize(R.id.widgetRowTitle, 2, this.settings.titleTextSize());
        remoteViews.setTextViewTextSize(R.id.widgetRowDueText, 2, this.settings.dueTextSize());
        // Replaces all paint flags with ANTI_ALIAS_FLAG alone, so no strike-through or underline
        // flag is set.
        remoteViews.setInt(R.id.widgetRowTitle, "setPaintFlags", 1);
        if (done) {
            remoteViews.setTextColor(R.id.widgetRowTitle, lightTheme ? Color.parseColor("") : Color.parseColor(""));
            // Done rows show a check icon, with the dark variant on the light theme.
            remoteViews.setImageViewResource(R.id.widgetRowCheck, lightTheme ? R.drawable.ic_widget_checked_dark : R.drawable.ic_widget_checked_light);
        } else {
            remoteViews.setTextColor(R.id.widgetRowTitle, lightTheme ? Color.parseColor("") : Color.parseColor(""));
            // Open rows get the urgent flag when overdue or at priority 3 or above, the warning
            // flag at priority 2, and otherwise a normal flag that matches the theme.
            remoteViews.setImageViewResource(R.id.widgetRowCheck, (overdue || row.priority >= 3) ? R.drawable.ic_widget_flag_urgent : row.priority == 2 ? R.drawable.ic_widget_flag_warn : lightTheme ? R.drawable.ic_widget_flag_normal_light : R.drawable.ic_widget_flag_normal_dark);
        }
        boolean isCountdown = StringUtil.hasPrefix(taskId, "countdown:");
        // Countdown rows always show the due line. Other rows show it only when showDetails is on.
        if (this.settings.showDetails || isCountdown) {
            remoteViews.setViewVisibility(R.id.widgetRowLunarGlyph, row.lunarCalendar ? View.VISIBLE : View.GONE);
            Object dueDay = rowDate;
            String dueDayText = row.dueDate;
            // Same parse as the effective date: a missing or unparseable due date falls back to
            // rowDate.
            if (dueDayText != null) {
                try {
                    dueDay = LocalDate.parse(dueDayText);
                } catch (Throwable th) {
                    dueDay = new Failure(th);
                }
                if (dueDay instanceof Failure) {
                    dueDay = null;
                }
                if (dueDay == null) {
                    dueDay = rowDate;
                }
            }
            LocalDate labelDate = (LocalDate) dueDay;
            String dueTime = row.dueTime;
            String dueLabel = dueTime;
            // A non-empty due time is shown as it is. Otherwise the label has separate cases for
            // the current date, the next day and the previous day, and any other date is formatted
            // with dateFormatter.
            if (dueTime == null || dueTime.length() == 0) {
                if (ColorMath.equalsNullSafe(labelDate, currentDate)) {
                    dueLabel = "";
                } else if (ColorMath.equalsNullSafe(labelDate, currentDate.plusDays(1L))) {
                    dueLabel = "";
                } else if (ColorMath.equalsNullSafe(labelDate, currentDate.minusDays(1L))) {
                    dueLabel = "";
                } else {
                    dueLabel = labelDate.format(this.dateFormatter);
                }
            }
            String recurrenceRule = row.recurrenceRule;
            if (recurrenceRule != null && recurrenceRule.length() != 0) {
                // Rows with a recurrence rule get a prefix added to their due label.
                dueLabel = ClassEncoderFactory.prepend("", dueLabel);
            }
            remoteViews.setViewVisibility(R.id.widgetRowDueText, View.VISIBLE);
            remoteViews.setTextViewText(R.id.widgetRowDueText, dueLabel);
            // Colour precedence is a done countdown first, then any countdown, then a done task,
            // then an overdue task, and last the theme default.
            remoteViews.setTextColor(R.id.widgetRowDueText, (isCountdown && done) ? lightTheme ? Color.parseColor("") : Color.parseColor("") : isCountdown ? Color.parseColor("") : done ? lightTheme ? Color.parseColor("") : Color.parseColor("") : overdue ? Color.parseColor("") : lightTheme ? Color.parseColor("") : Color.parseColor(""));
        } else {
            remoteViews.setViewVisibility(R.id.widgetRowLunarGlyph, View.GONE);
            remoteViews.setViewVisibility(R.id.widgetRowDueText, View.GONE);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_row_action", "open");
        intent.putExtra("extra_task_id", taskId);
        intent.putExtra("extra_date_iso", dueDate == null ? this.today.toString() : dueDate);
        // The host merges this fill-in intent into the collection's click template. When the row
        // has no due date, the shown date is sent instead.
        remoteViews.setOnClickFillInIntent(R.id.widgetRowRoot, intent);
        Intent toggleIntent = new Intent();
        toggleIntent.putExtra("extra_row_action", "toggle");
        toggleIntent.putExtra("extra_task_id", taskId);
        toggleIntent.putExtra("extra_date_iso", dueDate == null ? this.today.toString() : dueDate);
        // Only the toggle intent also carries the widget id.
        toggleIntent.putExtra("appWidgetId", this.appWidgetId);
        remoteViews.setOnClickFillInIntent(R.id.widgetRowCheckArea, toggleIntent);
        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single item_widget_row layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the row id's hash, so a task keeps the same id across reloads, which
        // hasStableIds relies on. A missing row or a null id falls back to the position.
        TaskRow row = (TaskRow) CollectionUtil.getOrNull(position, this.items);
        String id = row != null ? row.id : null;
        return (long) (id != null ? id.hashCode() : position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
