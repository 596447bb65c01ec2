/*
 * Schedules and cancels local reminder alarms through AlarmManager, one broadcast PendingIntent
 * per reminder id. rescheduleAllReminders rebuilds them: it creates the notification channels,
 * reads upcoming tasks, countdown events and habits from the local SQLite database, works out
 * trigger times and passes each one to scheduleAlarm. Every alarm targets the same receiver and
 * action, and its string id serves both as the data URI and, as a non-negative hash, as the
 * request code. Scheduling an id again therefore replaces its alarm, and cancelReminders can find
 * it with only the id. The only shared state is the alarms themselves and the per-install token
 * that getInternalAlarmSecret keeps in preferences and isValidInternalToken checks.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.obvovex.tickday.reminder.TaskReminderReceiver;

public abstract class ReminderScheduler {
    /**
     * Removes both the shown notification and the pending alarm for an id and its "#early"
     * companion. For example, "abc" and "abc#early" both resolve to "abc", so the same two records
     * are cleared in each case.
     */
    public static void cancelReminders(Context context, String id) {
        context.getClass();
        id.getClass();
        // When "#early" is absent, the third argument returns the whole id, so a plain id is its
        // own base.
        String baseId = TextUtils.substringBefore(id, "#early", id);
        String[] idsToCancel = {baseId, baseId.concat("#early")};
        List<String> ids = CollectionUtil.listOf(idsToCancel);
        Iterator<String> it = ids.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            String recordId = it.next();
            Object notificationService = context.getSystemService("notification");
            notificationService.getClass();
            ((NotificationManager) notificationService).cancel(recordId.hashCode() & Integer.MAX_VALUE);
            Object alarmService = context.getSystemService("alarm");
            alarmService.getClass();
            AlarmManager alarmManager = (AlarmManager) alarmService;
            // The action, receiver and data URI must match scheduleAlarm exactly, because
            // PendingIntent lookup compares them along with the request code. The URI also keeps
            // ids with colliding hash codes apart.
            Intent alarmIntent = new Intent(context, TaskReminderReceiver.class);
            alarmIntent.setAction("vn.obvovex.tickday.reminder.ACTION_FIRE_REMINDER");
            alarmIntent.setData(Uri.parse("tickday://alarm/".concat(recordId)));
            // FLAG_NO_CREATE only looks up an existing alarm and returns null when none was set, so
            // nothing is created just to be cancelled.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, Integer.MAX_VALUE & recordId.hashCode(), alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            // Both calls are needed: the first removes the alarm from AlarmManager, and the second
            // invalidates the PendingIntent token so a later FLAG_NO_CREATE lookup finds nothing.
            if (alarmPendingIntent != null) {
                alarmManager.cancel(alarmPendingIntent);
                alarmPendingIntent.cancel();
            }
        }
    }

    /**
     * Registers the two high-importance, vibrating channels that reminder notifications are posted
     * to. Calling this repeatedly is harmless, because creating an existing channel id only
     * refreshes its name and description.
     */
    public static void createNotificationChannels(Context context) {
        context.getClass();
        // Notification channels exist only from API 26 onward; on older releases, notifications
        // need no channel.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        Object systemService = context.getSystemService("notification");
        systemService.getClass();
        NotificationManager notificationManager = (NotificationManager) systemService;
        // The first channel is for ordinary task reminders. Its id string must stay stable,
        // because the system keys the user's per-channel settings to it.
        NotificationChannel taskRemindersChannel = new NotificationChannel("tickday_task_reminders", "Nhắc việc Alenda", NotificationManager.IMPORTANCE_HIGH);
        taskRemindersChannel.setDescription("Thông báo nhắc công việc đến giờ thực hiện");
        taskRemindersChannel.enableVibration(true);
        // The second channel is for reminders flagged as constant, kept separate so users can tune
        // it on its own.
        NotificationChannel constantRemindersChannel = new NotificationChannel("tickday_constant_reminders", "Nhắc dai dẳng (Quan trọng)", NotificationManager.IMPORTANCE_HIGH);
        constantRemindersChannel.setDescription("Nhắc lặp lại mỗi 5 phút đối với việc bật chế độ Nhắc dai dẳng");
        constantRemindersChannel.enableVibration(true);
        notificationManager.createNotificationChannel(taskRemindersChannel);
        notificationManager.createNotificationChannel(constantRemindersChannel);
    }

    /**
     * Returns a per-install random token, creating and saving it on first use. Every scheduled
     * alarm carries this token, so it must stay stable once stored.
     */
    public static String getInternalAlarmSecret(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
        String existingSecret = prefs.getString("internal_alarm_secret", null);
        // A stored non-empty value is reused; only a missing or empty value causes a new token to
        // be generated.
        if (existingSecret != null && existingSecret.length() != 0) {
            return existingSecret;
        }
        // Sixteen bytes from SecureRandom become 32 lowercase hex characters.
        byte[] buffer = new byte[16];
        new SecureRandom().nextBytes(buffer);
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int addedCount = 0;
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            Byte b = buffer[i];
            addedCount++;
            if (addedCount > 1) {
                sb.append((CharSequence) "");
            }
            // "%02x" on a Byte formats negative values as their unsigned byte, so each byte always
            // gives exactly two digits. For example, -1 becomes "ff".
            sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{b}, 1)));
        }
        sb.append((CharSequence) "");
        String newSecret = sb.toString();
        // apply() writes asynchronously, but the returned value is already the one other calls in
        // this process will read back from the same preferences object.
        prefs.edit().putString("internal_alarm_secret", newSecret).apply();
        return newSecret;
    }

    /**
     * Accepts an intent only when its token extra equals the stored token. A missing extra fails.
     */
    public static boolean isValidInternalToken(Context context, Intent intent) {
        String token = intent.getStringExtra("extra_internal_token");
        if (token == null) {
            return false;
        }
        // If no token exists yet, this call creates one, and a freshly made token cannot match an
        // intent that was built earlier.
        return token.equals(getInternalAlarmSecret(context));
    }

    /**
     * Parses "H:MM" or "HH:MM" text into a LocalTime, returning null for null, blank, malformed or
     * out-of-range input.
     */
    public static LocalTime parseTime(String value) {
        if (value != null && !TextUtils.isBlank(value)) {
            // Anything after the second colon-separated piece is ignored, so "07:30:15" parses as
            // 07:30.
            List pieces = TextUtils.split(TextUtils.trim(value).toString(), new String[]{":"});
            if (pieces.size() >= 2) {
                Integer hour = StringsKt.toIntOrNull((String) pieces.get(0));
                if (hour != null) {
                    int hourInt = hour.intValue();
                    Integer minute = StringsKt.toIntOrNull((String) pieces.get(1));
                    if (minute != null) {
                        int minuteInt = minute.intValue();
                        // Range checks come before LocalTime.of so that, for example, "24:00" or
                        // "12:60" returns null instead of throwing.
                        if (hourInt >= 0 && hourInt < 24) {
                            if (minuteInt >= 0 && minuteInt < 60) {
                                return LocalTime.of(hourInt, minuteInt);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the reminder intent with all the data the receiver needs and sets a wakeup alarm at
     * triggerMillis, in epoch milliseconds.
     */
    public static void scheduleAlarm(Context context, String id, String title, String dueDate, String dueTime, boolean isConstant, int currentNag, long triggerMillis) {
        Object systemService = context.getSystemService("alarm");
        systemService.getClass();
        AlarmManager alarmManager = (AlarmManager) systemService;
        Intent alarmIntent = new Intent(context, TaskReminderReceiver.class);
        alarmIntent.setAction("vn.obvovex.tickday.reminder.ACTION_FIRE_REMINDER");
        // The id in the data URI makes each reminder's intent distinct for PendingIntent matching,
        // which cancelReminders depends on.
        alarmIntent.setData(Uri.parse("tickday://alarm/".concat(id)));
        alarmIntent.putExtra("extra_task_id", id);
        alarmIntent.putExtra("extra_task_title", title);
        alarmIntent.putExtra("extra_due_date_iso", dueDate);
        alarmIntent.putExtra("extra_due_time_hhmm", dueTime);
        alarmIntent.putExtra("extra_is_constant", isConstant);
        alarmIntent.putExtra("extra_nag_index", currentNag);
        // Each alarm carries the stored token so that a receiver can tell it apart from broadcasts
        // built elsewhere, using isValidInternalToken.
        alarmIntent.putExtra("extra_internal_token", getInternalAlarmSecret(context));
        // Scheduling the same id again reuses this PendingIntent, replaces its extras and replaces
        // the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.MAX_VALUE & id.hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            // From API 31, exact alarms need a permission the user can revoke. When it is missing,
            // an inexact alarm that can still fire while idle is set instead.
            boolean canExact = Build.VERSION.SDK_INT >= 31 ? alarmManager.canScheduleExactAlarms() : true;
            if (canExact) {
                // Type 0 is RTC_WAKEUP: wall-clock time that wakes the device.
                alarmManager.setExactAndAllowWhileIdle(0, triggerMillis, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(0, triggerMillis, pendingIntent);
            }
        } catch (SecurityException e) {
            // A SecurityException from the exact call, for example when the permission is revoked
            // between the check and the call, falls back to the inexact alarm.
            alarmManager.setAndAllowWhileIdle(0, triggerMillis, pendingIntent);
        }
    }

    /**
     * Rebuilds alarms in four passes, in this order: channels, then due tasks with their pre- and
     * early reminders, then countdown events, then habit reminders for the next seven days. Each
     * pass opens and closes its own database connection, and a missing database file skips that
     * read.
     */
    public static void rescheduleAllReminders(Context context) {
        context.getClass();
        // Channels are created first so notifications from the alarms set below have a channel to
        // post to.
        createNotificationChannels(context);
        ArrayList<ReminderRow> list = new ArrayList<>();
        if (context.getDatabasePath("tickday_vn.db").exists()) {
            // ISO yyyy-MM-dd strings sort like dates, so BETWEEN on the text selects today through
            // 14 days ahead, both ends included.
            String fromDate = LocalDate.now().toString();
            String toDate = LocalDate.now().plusDays(14L).toString();
            SQLiteDatabase db = null;
            try {
                db = TaskUtils.openTickDayDatabase(context);
                // The query selects open, non-deleted, non-system, non-note tasks that have a due
                // time, an EARLY rule or a pre-remind tag. At most 64 rows are returned, earliest
                // first.
                try (Cursor cursor = db.rawQuery("SELECT id, title, is_encrypted, due_date, due_time, is_constant_alert, recurrence_rule, tags_json\nFROM tasks\nWHERE deleted_at_ms IS NULL\n  AND id NOT LIKE '__sys_%'\n  AND (list_id IS NULL OR list_id NOT LIKE '__sys_%')\n  AND tags_json NOT LIKE '%\"__note__\"%'\n  AND tags_json NOT LIKE '%\"__note_item__\"%'\n  AND status = 0\n  AND due_date BETWEEN ? AND ?\n  AND ((due_time IS NOT NULL AND due_time != '') OR recurrence_rule LIKE '%EARLY=%' OR tags_json LIKE '%__pre_remind:%')\nORDER BY due_date ASC, due_time ASC\nLIMIT 64",
                        new String[]{fromDate, toDate})) {
                    while (cursor.moveToNext()) {
                        // The tags column may be null, and the pre-remind parser receives that
                        // null as is.
                        String tagsJson = cursor.isNull(7) ? null : cursor.getString(7);
                        String rowTitle = cursor.getString(1);
                        list.add(new ReminderRow(Objects.requireNonNull(cursor.getString(0)),
                                rowTitle == null ? "" : rowTitle,
                                cursor.getInt(2) == 1, cursor.getString(3), cursor.getString(4),
                                cursor.getInt(5) == 1,
                                cursor.isNull(6) ? null : cursor.getString(6), TaskUtils.parsePreRemindMinutes(tagsJson)));
                    }
                }
            } catch (Exception e) {
                // keep whatever rows were read before the failure
            } finally {
                // The database is closed even when reading fails partway, and the rows collected
                // so far are still scheduled below.
                if (db != null) {
                    db.close();
                }
            }
        }
        // A single "now" and zone are used for every comparison so that all passes agree on what
        // counts as past.
        long now = System.currentTimeMillis();
        ZoneId zoneId = ZoneId.systemDefault();
        for (ReminderRow taskRow : list) {
            LocalDate parsedDate;
            try {
                // An unparsable due date makes the row be skipped entirely, including its early
                // reminder.
                parsedDate = LocalDate.parse(taskRow.dueDate);
            } catch (Throwable th) {
                parsedDate = null;
            }
            final LocalDate dueDate = parsedDate;
            if (dueDate != null) {
                String storedDueDate = taskRow.dueDate;
                String taskId = taskRow.id;
                // Encrypted tasks get a placeholder title, so their stored title never appears in
                // a notification.
                String title = taskRow.encrypted ? "🔒 Công việc trong Két sắt" : taskRow.title;
                LocalTime dueLocalTime = parseTime(taskRow.dueTime);
                if (dueLocalTime != null) {
                    // The due moment is local date and time in the device's current zone, turned
                    // into epoch milliseconds.
                    long dueMillis = LocalDateTime.of(dueDate, dueLocalTime).atZone(zoneId).toInstant().toEpochMilli();
                    // alarms up to 45 seconds in the past are still fired right away
                    if (dueMillis >= now - 45000) {
                        String restoreDate = storedDueDate != null ? storedDueDate : dueDate.toString();
                        String restoreTime = taskRow.dueTime != null ? taskRow.dueTime : "09:00";
                        // Math.max pushes a due time that is slightly past to 1.5 s from now. For
                        // example, a task due at 10:00:00 checked at 10:00:30 fires at 10:00:31.5.
                        scheduleAlarm(context, taskId, title, restoreDate, restoreTime, taskRow.constant, 0, Math.max(dueMillis, now + 1500));
                    }
                    if (taskRow.preRemindMinutes > 0) {
                        // For example, with pre-remind 30 and a due time of 10:00, the alarm fires
                        // at 09:30 under the id "<task>#pre30". The multiplication uses long so
                        // large minute counts cannot overflow int.
                        long preMillis = dueMillis - taskRow.preRemindMinutes * 60000L;
                        if (preMillis >= now - 45000) {
                            scheduleAlarm(
                                    context,
                                    taskId + "#pre" + taskRow.preRemindMinutes,
                                    "🔔 Sắp đến giờ (" + (taskRow.preRemindMinutes != 60 ? taskRow.preRemindMinutes != 120 ? taskRow.preRemindMinutes != 1440 ? StringFormat.surround("trước ", " phút", taskRow.preRemindMinutes) : "trước 1 ngày" : "trước 2 giờ" : "trước 1 giờ") + "): " + title,
                                    storedDueDate != null ? storedDueDate : dueDate.toString(),
                                    taskRow.dueTime != null ? taskRow.dueTime : "09:00",
                                    false,
                                    0,
                                    Math.max(preMillis, now + 1500)
                            );
                        }
                    }
                } else if (taskRow.preRemindMinutes == 1440) {
                    // A task with no time and a one-day pre-reminder is reminded at 08:00 on the
                    // day before its due date.
                    LocalDate targetDate = dueDate.minusDays(1);
                    long preMillis = LocalDateTime.of(targetDate, LocalTime.of(8, 0)).atZone(zoneId).toInstant().toEpochMilli();
                    if (preMillis >= now - 45000) {
                        scheduleAlarm(
                                context,
                                taskId + "#pre1440",
                                "📅 Nhắc trước 1 ngày: " + title,
                                targetDate.toString(),
                                "08:00",
                                false,
                                0,
                                Math.max(preMillis, now + 1500)
                        );
                    }
                }
                // The recurrence rule is a semicolon-separated list of KEY=VALUE parts, and only
                // EARLY is read here.
                String recurrence = taskRow.recurrence;
                // the first EARLY=<code> part of the recurrence rule picks the early reminder
                EarlyRule earlyRule = null;
                if (recurrence != null && !TextUtils.isBlank(recurrence)) {
                    String earlyCode = null;
                    // Each part is split at its '=' and the key is compared case-insensitively.
                    // Parts whose separator index is not positive are skipped.
                    for (Object part : TextUtils.split(recurrence, new char[]{';'})) {
                        String piece = (String) part;
                        int separator = TextUtils.indexOf(piece, '=', 6);
                        if (separator <= 0) {
                            continue;
                        }
                        String key = TextUtils.trim(piece.substring(0, separator)).toString();
                        if (!key.equalsIgnoreCase("EARLY")) {
                            continue;
                        }
                        // The value is trimmed and uppercased with Locale.ROOT, so "1d0800"
                        // matches "1D0800" whatever the device locale.
                        earlyCode = TextUtils.trim(piece.substring(separator + 1)).toString().toUpperCase(Locale.ROOT);
                        break;
                    }
                    if (earlyCode != null) {
                        // The code gives the number of days before and the time of day. For
                        // example, "2D0800" means 08:00 two days before the due date. Unknown
                        // codes give no early reminder.
                        switch (earlyCode) {
                            case "1D0800":
                                earlyRule = new EarlyRule(1, LocalTime.of(8, 0));
                                break;
                            case "1D1700":
                                earlyRule = new EarlyRule(1, LocalTime.of(17, 0));
                                break;
                            case "2D0800":
                                earlyRule = new EarlyRule(2, LocalTime.of(8, 0));
                                break;
                            case "3D0800":
                                earlyRule = new EarlyRule(3, LocalTime.of(8, 0));
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (earlyRule != null) {
                    int daysBefore = earlyRule.daysBefore;
                    LocalTime triggerTime = earlyRule.time;
                    // The early reminder uses the due date even when the task has no time. For
                    // example, a task due on the 10th with "1D1700" fires at 17:00 on the 9th.
                    LocalDate earlyDate = dueDate.minusDays(daysBefore);
                    long earlyMillis = LocalDateTime.of(earlyDate, triggerTime).atZone(zoneId).toInstant().toEpochMilli();
                    if (earlyMillis >= now - 45000) {
                        // Zero-padded "HH:mm" text keeps the same form that parseTime reads.
                        String timeText = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(triggerTime.getHour()), Integer.valueOf(triggerTime.getMinute())}, 2));
                        // The "#early" suffix is the companion id that cancelReminders clears
                        // together with the task's own alarm.
                        scheduleAlarm(
                                context,
                                taskId + "#early",
                                "🌙 Nhắc sớm (" + daysBefore + " ngày): " + title,
                                earlyDate.toString(),
                                timeText,
                                false,
                                0,
                                Math.max(earlyMillis, now + 1500)
                        );
                    }
                }
            }
        }
        // Countdown events are measured in whole days from today's local date.
        LocalDate realToday = LocalDate.now();
        List<CalendarEvent> events;
        // Without a database, or if loading fails, the built-in holiday list is used instead.
        if (!context.getDatabasePath("tickday_vn.db").exists()) {
            events = TaskUtils.builtInHolidays();
        } else {
            SQLiteDatabase db = null;
            try {
                db = TaskUtils.openTickDayDatabase(context);
                events = TaskUtils.loadCountdownEvents(db);
            } catch (Exception e) {
                events = TaskUtils.builtInHolidays();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        Set<Long> specifiedDays;
        if (!context.getDatabasePath("tickday_vn.db").exists()) {
            // The default reminder days before an event are 7, 3 and 1, both without a database
            // and when loading the setting fails.
            specifiedDays = CollectionUtil.setOf(new Long[]{7L, 3L, 1L});
        } else {
            SQLiteDatabase db = null;
            try {
                db = TaskUtils.openTickDayDatabase(context);
                specifiedDays = TaskUtils.loadReminderDays(db);
            } catch (Exception e) {
                specifiedDays = CollectionUtil.setOf(new Long[]{7L, 3L, 1L});
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        // Finds the largest configured day count. An empty set leaves it null, which becomes 0
        // below.
        Long largestDay = null;
        Iterator<Long> days = specifiedDays.iterator();
        if (days.hasNext()) {
            Long largest = days.next();
            while (days.hasNext()) {
                Long day = days.next();
                largest = largest.compareTo(day) < 0 ? day : largest;
            }
            largestDay = largest;
        }
        long maxDays = largestDay != null ? largestDay.longValue() : 0L;
        // The lookahead window is at least 14 days. For example, with days {7,3,1} only events up
        // to 14 days away get alarms, and with {30} the window becomes 30.
        if (maxDays < 14) {
            maxDays = 14;
        }
        // These are all day offsets that may have been scheduled before. Each offset not currently
        // configured is cancelled per event, so removing a setting also removes its pending alarm.
        List<Long> allDaysList = CollectionUtil.listOf(new Long[]{1L, 2L, 3L, 5L, 7L, 10L, 14L, 15L, 21L, 30L});
        final TimeSlotList slotsBuilder = new TimeSlotList(10);
        for (Number dayNumber : (List<Number>) CollectionUtil.sortedWith(specifiedDays, OrderComparator.REVERSE)) {
            long day = dayNumber.longValue();
            // One day before an event is reminded at 17:00, and every other offset at 08:00.
            LocalTime time = day == 1 ? LocalTime.of(17, 0) : LocalTime.of(8, 0);
            slotsBuilder.add(new Pair(Long.valueOf(day), time));
        }
        // The event day itself always gets a 07:30 slot, so the list is never empty.
        slotsBuilder.add(new Pair(0L, LocalTime.of(7, 30)));
        slotsBuilder.sort();
        slotsBuilder.frozen = true;
        TimeSlotList eventSlots = slotsBuilder.length <= 0 ? TimeSlotList.EMPTY : slotsBuilder;
        // For example, with slots d7, d3, d1 and d0, an event five days away gets d3 at 08:00 in
        // two days, d1 at 17:00 in four days and d0 at 07:30 on the day, while d7 falls before
        // today and is skipped.
        for (CalendarEvent event : events) {
            for (Number day : allDaysList) {
                long dayInt = day.longValue();
                if (!specifiedDays.contains(dayInt)) {
                    // Cancellation goes through the same id format used when scheduling,
                    // "countdown:<event id>#d<offset>".
                    cancelReminders(context, "countdown:" + event.id + "#d" + dayInt);
                }
            }
            LocalDate calcDate = event.nextOccurrence(realToday);
            String eventTitle = event.title;
            long daysUntil = ChronoUnit.DAYS.between(realToday, calcDate);
            // Events with a negative day count or beyond the window get no new alarms.
            // Cancellation above has already run for them.
            if (daysUntil >= 0 && daysUntil <= maxDays) {
                ListIterator iterator = eventSlots.listIterator(0);
                while (iterator.hasNext()) {
                    Pair pair = (Pair) iterator.next();
                    long nagOffsetDays = ((Number) pair.first).longValue();
                    LocalTime nagTime = (LocalTime) pair.second;
                    LocalDate targetDate = calcDate.minusDays(nagOffsetDays);
                    // Offsets whose target date is before today are dropped. Later on the same
                    // day, the 45-second trigger check below still applies.
                    if (!targetDate.isBefore(realToday)) {
                        long trigger = LocalDateTime.of(targetDate, nagTime).atZone(zoneId).toInstant().toEpochMilli();
                        if (trigger >= now - 45000) {
                            String emoji = event.emoji;
                            // The body text depends on the offset: one wording for the day itself,
                            // one for the day before, and a count of days remaining otherwise.
                            String body = nagOffsetDays == 0 ? "🎉 Hôm nay diễn ra: " + emoji + " " + eventTitle : nagOffsetDays == 1 ? "🔔 Ngày mai diễn ra: " + emoji + " " + eventTitle : "⏳ Còn " + nagOffsetDays + " ngày tới: " + emoji + " " + eventTitle + " (Chuẩn bị lễ/quà)";
                            scheduleAlarm(
                                    context,
                                    "countdown:" + event.id + "#d" + nagOffsetDays,
                                    body,
                                    calcDate.toString(),
                                    String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(nagTime.getHour()), Integer.valueOf(nagTime.getMinute())}, 2)),
                                    false,
                                    0,
                                    Math.max(trigger, now + 1500)
                            );
                        }
                    }
                }
            }
        }
        // Habits are stored as one JSON array. Entries that cannot be read are skipped, and a
        // parsing failure keeps the habits read so far.
        ArrayList<HabitRecord> habits = new ArrayList<>();
        if (context.getDatabasePath("tickday_vn.db").exists()) {
            SQLiteDatabase db = null;
            try {
                db = TaskUtils.openTickDayDatabase(context);
                String habitsJson = TaskUtils.loadHabitsJson(db);
                if (habitsJson != null) {
                    JSONArray array = new JSONArray(habitsJson);
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject object = array.optJSONObject(index);
                        if (object == null) {
                            continue;
                        }
                        // A habit counts as deleted only when deleted_at_ms is present, non-null
                        // and positive. Archived habits are skipped as well.
                        boolean deleted = !object.isNull("deleted_at_ms") && object.optLong("deleted_at_ms", 0L) > 0L;
                        if (deleted || object.optBoolean("is_archived", false)) {
                            continue;
                        }
                        // Habits without a reminder time, or with a blank id or title, never get
                        // alarms.
                        String reminderTime = TextUtils.trim(object.optString("reminder_time", "")).toString();
                        if (reminderTime.length() == 0) {
                            continue;
                        }
                        String habitId = TextUtils.trim(object.optString("id", "")).toString();
                        String habitTitle = TextUtils.trim(object.optString("title", "")).toString();
                        if (habitId.length() == 0 || habitTitle.length() == 0) {
                            continue;
                        }
                        LinkedHashSet<Integer> weekdays = new LinkedHashSet<>();
                        JSONArray weekdaysArray = object.optJSONArray("weekdays");
                        if (weekdaysArray != null) {
                            int count = weekdaysArray.length();
                            for (int k = 0; k < count; k++) {
                                int weekday = weekdaysArray.optInt(k, 0);
                                // Only weekdays 1 to 7 are kept, and duplicates collapse in the
                                // set while first-seen order is kept.
                                if (1 <= weekday && weekday < 8) {
                                    weekdays.add(weekday);
                                }
                            }
                        }
                        LinkedHashSet<Integer> lunarDays = new LinkedHashSet<>();
                        JSONArray lunarDaysArray = object.optJSONArray("lunar_days");
                        if (lunarDaysArray != null) {
                            int count = lunarDaysArray.length();
                            for (int k = 0; k < count; k++) {
                                int lunarDay = lunarDaysArray.optInt(k, 0);
                                // Lunar days outside 1 to 30 are dropped.
                                if (1 <= lunarDay && lunarDay < 31) {
                                    lunarDays.add(lunarDay);
                                }
                            }
                        }
                        // Older key names serve as fallbacks, and blank values are replaced by
                        // defaults a few lines below.
                        String freqMode = object.optString("freq_mode", object.optString("frequency_mode", "daily"));
                        // The weekly target defaults to 3 and is clamped to 1 through 7. For
                        // example, 0 becomes 1 and 9 becomes 7.
                        int weeklyTarget = RangesKt.coerceIn(object.optInt("weekly_target", object.optInt("weekly_target_days", 3)), 1, 7);
                        String emoji = object.optString("emoji", "✅");
                        String habitEmoji = TextUtils.isBlank(emoji) ? "✅" : emoji;
                        String habitFreqMode = TextUtils.isBlank(freqMode) ? "daily" : freqMode;
                        // The daily target is read as a double and truncated, with a floor of 1.
                        // For example, 2.5 becomes 2 and 0.4 becomes 1.
                        int rawTarget = (int) object.optDouble("daily_target", 1.0);
                        int dailyTarget = rawTarget < 1 ? 1 : rawTarget;
                        String unit = TextUtils.trim(object.optString("unit", "")).toString();
                        habits.add(new HabitRecord(habitId, habitTitle, habitEmoji, reminderTime, habitFreqMode, weekdays, weeklyTarget, lunarDays, dailyTarget, unit));
                    }
                }
            } catch (Exception e) {
                // keep the habits parsed before the failure
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        for (HabitRecord habit : habits) {
            String reminderTime = habit.reminderTime;
            String habitId = habit.id;
            String habitUnit = habit.unit;
            int targetQty = habit.dailyTarget;
            // A reminder time that cannot be parsed leaves the habit without alarms, and its days
            // are not cancelled here either.
            LocalTime habitTime = parseTime(reminderTime);
            if (habitTime != null) {
                String timeText = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(habitTime.getHour()), Integer.valueOf(habitTime.getMinute())}, 2));
                String quantityStr = "";
                // A quantity suffix is added only when more than one unit is due each day, with
                // the unit text shown when it is non-empty.
                if (targetQty > 1) {
                    quantityStr = " (" + targetQty + (habitUnit.length() > 0 ? ClassEncoderFactory.prepend(" ", habitUnit) : "") + ")";
                }
                // Seven days are covered, today plus six, each with its own id
                // "habit:<id>#<date>", so each day is scheduled or cancelled on its own.
                for (long offset = 0; offset < 7; offset++) {
                    LocalDate targetDate = realToday.plusDays(offset);
                    String dateStr = targetDate.toString();
                    String alarmKey = "habit:" + habitId + "#" + dateStr;
                    // A day gets an alarm only if the habit falls on that date and is still
                    // pending. Passed trigger times are skipped.
                    if (habit.isScheduledOn(targetDate) && TaskUtils.isHabitPendingOn(context, habitId, dateStr)) {
                        long trigger = LocalDateTime.of(targetDate, habitTime).atZone(zoneId).toInstant().toEpochMilli();
                        if (trigger >= now - 45000) {
                            scheduleAlarm(
                                    context,
                                    alarmKey,
                                    habit.emoji + " Thói quen: " + habit.title + quantityStr,
                                    dateStr,
                                    timeText,
                                    false,
                                    0,
                                    Math.max(trigger, now + 1500)
                            );
                        }
                    } else {
                        // Days that are not scheduled, or no longer pending, have any earlier
                        // alarm and shown notification for that date removed.
                        cancelReminders(context, alarmKey);
                    }
                }
            }
        }
    }
}
