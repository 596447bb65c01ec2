/*
 * Handles reminder broadcasts for tasks and habits. Boot, clock, time zone and app-update
 * broadcasts trigger a full reschedule. Every other action must first pass an internal-token
 * check. The fire path checks that the task or habit is still pending, then posts a notification
 * whose Done and Snooze buttons send broadcasts back to this same receiver; these carry the shared
 * secret, so they pass the same token check. Constant alarms reschedule themselves every five
 * minutes for up to six extra nags. Completing a task or habit updates SQLite, then cancels
 * alarms, refreshes widgets and requests a sync.
 */
package vn.obvovex.tickday.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.io.CloseableKt;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.TaskUtils;
import unnamed.WidgetRenderer;
import unnamed.CollectionUtil;
import unnamed.TextUtils;
import unnamed.ReminderScheduler;
import unnamed.NotificationBuilders;
import unnamed.StringFormat;
import unnamed.SyncManager;
import unnamed.ColorMath;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;

/**
 * The class has no fields, so every call works only from the context and intent it is given; all
 * lasting state lives in the database and behind the scheduler's static methods.
 */
public final class TaskReminderReceiver extends BroadcastReceiver {

    /**
     * Dispatches on the action in two stages. The four system actions are handled before any token
     * check because the platform sends them without app extras. Every other action reaches the
     * second switch only if isValidInternalToken accepts the intent. An action that passes the
     * check but matches no case falls through and does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Switching on a null String throws NullPointerException in Java, so a broadcast with no
        // action is dropped here before either switch.
        if (action == null) return;

        // System broadcasts (BOOT, TIME_SET, TIMEZONE_CHANGED, MY_PACKAGE_REPLACED)
        // carry no internal token — re-schedule everything.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                // After a boot, clock change, zone change or app update, scheduled alarm times can
                // be stale or gone, so every reminder is rebuilt rather than adjusted one by one.
                ReminderScheduler.rescheduleAllReminders(context);
                return;
        }

        // Every internal receiver action carries extra_internal_token; verify it.
        if (!ReminderScheduler.isValidInternalToken(context, intent)) return;

        switch (action) {
            case "vn.obvovex.tickday.reminder.ACTION_FIRE_REMINDER": {
                String taskId = intent.getStringExtra("extra_task_id");
                // Without a task id there is nothing to look up, notify about or cancel, so the
                // broadcast is ignored.
                if (taskId == null) return;
                String dueDateIso = intent.getStringExtra("extra_due_date_iso");
                // An empty date keeps the habit fallback and the later putExtra calls free of
                // null.
                if (dueDateIso == null) dueDateIso = "";

                // Habit reminder
                if (taskId.startsWith("habit:")) {
                    // A habit id has the form habit:<habitId>#<date>. When no '#' is present, the
                    // whole remainder is the habit id and the date falls back to the intent's due
                    // date.
                    String remainder = TextUtils.removePrefix(taskId, "habit:");
                    String habitId = TextUtils.substringBefore(remainder, "#", remainder);
                    String dateStr = TextUtils.substringAfter(remainder, "#", dueDateIso);
                    // When isHabitPendingOn reports the habit as not pending, its alarm is
                    // cancelled under the full tagged id. This also ends a constant alarm's chain
                    // of nags instead of letting it fire again.
                    if (!TaskUtils.isHabitPendingOn(context, habitId, dateStr)) {
                        ReminderScheduler.cancelReminders(context, taskId);
                        return;
                    }
                } else {
                    // Normal task reminder
                    String cleanTaskId = TextUtils.substringBefore(taskId, "#early", taskId);
                    cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#d", cleanTaskId);
                    cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#pre", cleanTaskId);
                    boolean isActive = false;
                    // Ids starting with countdown: skip the tasks lookup and the inactive check
                    // entirely, so they always go on to post a notification.
                    if (!cleanTaskId.startsWith("countdown:")) {
                        // Active only if the task exists, is open and not deleted
                        if (context.getDatabasePath("tickday_vn.db").exists()) {
                            SQLiteDatabase db = null;
                            try {
                                db = TaskUtils.openTickDayDatabase(context);
                                // Only one row can match. When the query finds none, moveToFirst
                                // fails and isActive stays false, so a task with no row is
                                // cancelled like a finished one.
                                Cursor cursor = db.rawQuery("SELECT status, deleted_at_ms FROM tasks WHERE id = ? LIMIT 1", new String[]{cleanTaskId});
                                try {
                                    if (cursor.moveToFirst()) {
                                        int status = cursor.getInt(0);
                                        // Any non-null deleted_at_ms marks the row as deleted,
                                        // whatever its value. Status 0 with a null deleted time is
                                        // the only combination that counts as active.
                                        boolean isDeleted = !cursor.isNull(1);
                                        isActive = status == 0 && !isDeleted;
                                    }
                                } catch (Throwable t) {
                                    // On an error the cursor is closed with the error attached and
                                    // then rethrown. An Exception is then swallowed by the outer
                                    // catch, leaving isActive false, which cancels the reminder.
                                    CloseableKt.closeFinally(cursor, t);
                                    throw t;
                                }
                                cursor.close();
                            } catch (Exception ignored) {
                            } finally {
                                // Closing in finally releases the connection on both the success
                                // path and the swallowed-failure path.
                                if (db != null) db.close();
                            }
                        }
                        if (!isActive) {
                            // Task is missing, completed, cancelled or deleted: stop the alarm.
                            ReminderScheduler.cancelReminders(context, taskId);
                            return;
                        }
                    }
                }

                // A missing or blank title falls back to a default label, so the notification
                // heading and the snooze extra are never empty.
                String taskTitle = intent.getStringExtra("extra_task_title");
                if (taskTitle == null) {
                    taskTitle = "Công việc đến giờ";
                } else if (TextUtils.isBlank(taskTitle)) {
                    taskTitle = "Công việc đến giờ";
                }
                String dueTimeHhmm = intent.getStringExtra("extra_due_time_hhmm");
                if (dueTimeHhmm == null) dueTimeHhmm = "";
                boolean isConstantAlarm = intent.getBooleanExtra("extra_is_constant", false);
                // nagIndex counts the constant re-fires that came before this one. The first alarm
                // carries 0, or no extra at all.
                int nagIndex = intent.getIntExtra("extra_nag_index", 0);

                // Create notification channels
                ReminderScheduler.createNotificationChannels(context);

                // Build NotificationManager
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Compute deterministic request code and IDs
                int baseCode = taskId.hashCode() & 0x7FFFFFFF;
                String cleanTaskId = TextUtils.substringBefore(taskId, "#early", taskId);
                cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#d", cleanTaskId);
                cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#pre", cleanTaskId);
                // The same secret goes on the Done and Snooze intents, so their broadcasts pass
                // isValidInternalToken when they come back to this receiver.
                String secret = ReminderScheduler.getInternalAlarmSecret(context);

                // Intent 1: Open app (notification click)
                // The open, done and snooze request codes are baseCode, +1 and +2. baseCode clears
                // the sign bit of the hash, so a hash of -5 gives 2147483643. baseCode is also the
                // notification id, so a later nag for the same id replaces the one already shown.
                Intent openIntent = new Intent(context, MainActivity.class);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Intent matching ignores extras, so the per-id data URI keeps the PendingIntents
                // of different tasks apart. With FLAG_UPDATE_CURRENT, a matching PendingIntent
                // gets its extras replaced.
                openIntent.setData(Uri.parse("tickday://notif_open/" + taskId));
                openIntent.putExtra("extra_date_iso", dueDateIso);
                // The activity receives the clean id so it can open the base task. The Done intent
                // below keeps the tagged id so it can cancel that exact alarm as well.
                openIntent.putExtra("extra_task_id", cleanTaskId);
                PendingIntent notifOpenIntent = PendingIntent.getActivity(
                        context,
                        baseCode,
                        openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                // Intent 2: Done (complete task from the notification shade)
                int doneCode = baseCode + 1;
                Intent doneIntent = new Intent(context, TaskReminderReceiver.class);
                doneIntent.setAction("vn.obvovex.tickday.reminder.ACTION_COMPLETE_TASK");
                doneIntent.setData(Uri.parse("tickday://notif_done/" + taskId));
                // The tagged id is sent so that ACTION_COMPLETE_TASK can strip it itself and
                // cancel both the base reminders and the tagged ones.
                doneIntent.putExtra("extra_task_id", taskId);
                doneIntent.putExtra("extra_internal_token", secret);
                PendingIntent notifDoneIntent = PendingIntent.getBroadcast(
                        context,
                        doneCode,
                        doneIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                // Intent 3: Snooze (schedule again in 10 min)
                int snoozeCode = baseCode + 2;
                Intent snoozeIntent = new Intent(context, TaskReminderReceiver.class);
                snoozeIntent.setAction("vn.obvovex.tickday.reminder.ACTION_SNOOZE_10M");
                snoozeIntent.setData(Uri.parse("tickday://notif_snooze/" + taskId));
                snoozeIntent.putExtra("extra_task_id", taskId);
                // The snooze case rebuilds the alarm purely from these extras, with no database
                // read, so every scheduling field is copied. nagIndex is left out because a snooze
                // always restarts at nag 0.
                snoozeIntent.putExtra("extra_task_title", taskTitle);
                snoozeIntent.putExtra("extra_due_date_iso", dueDateIso);
                snoozeIntent.putExtra("extra_due_time_hhmm", dueTimeHhmm);
                snoozeIntent.putExtra("extra_is_constant", isConstantAlarm);
                snoozeIntent.putExtra("extra_internal_token", secret);
                PendingIntent notifSnoozeIntent = PendingIntent.getBroadcast(
                        context,
                        snoozeCode,
                        snoozeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                // Format notification body
                String channelId = isConstantAlarm ? "tickday_constant_reminders" : "tickday_task_reminders";
                StringBuilder bodyBuilder = new StringBuilder();
                if (!TextUtils.isBlank(dueTimeHhmm)) {
                    bodyBuilder.append("Hẹn lúc " + dueTimeHhmm);
                }
                // The nag label wraps nagIndex + 1. A constant alarm due at 08:30 on its third
                // fire (nagIndex 2) reads 'Hẹn lúc 08:30 • Nhắc dai dẳng (#3)'. The bullet is
                // added only when a time was already written.
                if (isConstantAlarm) {
                    if (bodyBuilder.length() > 0) bodyBuilder.append(" • ");
                    if (nagIndex > 0) {
                        bodyBuilder.append(StringFormat.surround("Nhắc dai dẳng (#", ")", nagIndex + 1));
                    } else {
                        bodyBuilder.append("Nhắc dai dẳng");
                    }
                }

                String bodyText = bodyBuilder.toString();
                // With no time and no constant flag the builder stays empty, so a generic line is
                // used as the body instead.
                if (bodyText.isEmpty()) {
                    bodyText = "Đến giờ thực hiện công việc";
                }

                // Build notification
                Notification.Builder builder;
                // Before Android 8 there are no channels, so the plain constructor is used and
                // channelId goes unused.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = NotificationBuilders.createBuilder(context, channelId);
                } else {
                    builder = new Notification.Builder(context);
                }

                builder.setSmallIcon(R.drawable.notif_icon_term_5)
                        .setColor(Color.parseColor("#5B7CFA"))
                        .setContentTitle(taskTitle)
                        .setContentText(bodyText)
                        .setContentIntent(notifOpenIntent)
                        .setAutoCancel(!isConstantAlarm) // Constant alarms don't auto-cancel on click
                        .setCategory(isConstantAlarm ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER);

                // Both buttons are built with a null icon and are added on every fire, Done first
                // and then Snooze.
                Notification.Action actionDone = new Notification.Action.Builder(
                        null, "✓ Hoàn thành", notifDoneIntent
                ).build();
                
                Notification.Action actionSnooze = new Notification.Action.Builder(
                        null, "Hoãn 10 phút", notifSnoozeIntent
                ).build();
                builder.addAction(actionDone);
                builder.addAction(actionSnooze);

                Notification notification = builder.build();
                
                // Display the notification
                try {
                    notificationManager.notify(baseCode, notification);
                } catch (Throwable ignored) {
                    // Prevent crashes on OEM variations
                }

                // Schedule the next nag if this is a constant alarm
                if (isConstantAlarm) {
                    // Nag indexes run from 0 to 6, and index 6 schedules nothing further. That is
                    // the first fire plus six nags five minutes apart: at most seven notifications
                    // over thirty minutes.
                    if (nagIndex < 6) {
                        // Schedule next nag in 5 minutes
                        long nextNagTime = System.currentTimeMillis() + 300000L;
                        // Each nag reuses the tagged taskId, so it replaces the same notification
                        // and goes through the pending check again. That check stops the chain
                        // once the task is no longer open.
                        ReminderScheduler.scheduleAlarm(
                                context,
                                taskId,
                                taskTitle,
                                dueDateIso,
                                dueTimeHhmm,
                                true,
                                nagIndex + 1,
                                nextNagTime
                        );
                    }
                }
                break;
            }
            case "vn.obvovex.tickday.reminder.ACTION_SNOOZE_10M": {
                String taskId = intent.getStringExtra("extra_task_id");
                if (taskId == null) return;
                String taskTitle = intent.getStringExtra("extra_task_title");
                if (taskTitle == null) {
                    // Unlike the fire path, only a null title is replaced here. Snooze intents
                    // built above already carry a non-blank title.
                    taskTitle = "Công việc";
                }
                String dueDateIso = intent.getStringExtra("extra_due_date_iso");
                if (dueDateIso == null) dueDateIso = "";
                String dueTimeHhmm = intent.getStringExtra("extra_due_time_hhmm");
                if (dueTimeHhmm == null) dueTimeHhmm = "";
                boolean isConstantAlarm = intent.getBooleanExtra("extra_is_constant", false);

                // Cancel all existing reminders for this taskId (clears current alarms)
                ReminderScheduler.cancelReminders(context, taskId);

                // Schedule a new alarm for exactly 10 minutes from now
                long next = System.currentTimeMillis() + 600000L;
                // A snoozed constant alarm keeps its constant flag but restarts at nag 0, so it
                // gets a fresh run of up to six nags after it fires.
                ReminderScheduler.scheduleAlarm(
                        context,
                        taskId,
                        taskTitle,
                        dueDateIso,
                        dueTimeHhmm,
                        isConstantAlarm,
                        0, // Nag 0
                        next
                );
                break;
            }
            case "vn.obvovex.tickday.reminder.ACTION_COMPLETE_TASK": {
                String taskId = intent.getStringExtra("extra_task_id");
                if (taskId == null) return;

                // Completing a habit edits the stored JSON list of habits instead of a tasks row.
                // It marks the habit done on the date embedded in the id, or on today when the id
                // carries no date.
                if (taskId.startsWith("habit:")) {
                    String remainder = TextUtils.removePrefix(taskId, "habit:");
                    String habitId = TextUtils.substringBefore(remainder, "#", remainder);
                    String dateStr = TextUtils.substringAfter(remainder, "#", "");

                    if (context.getDatabasePath("tickday_vn.db").exists()) {
                        if (TextUtils.isBlank(dateStr)) {
                            // LocalDate.now() uses the device's default time zone and gives an ISO
                            // yyyy-MM-dd string, matching the keys used in day_logs.
                            dateStr = LocalDate.now().toString();
                        }
                        SQLiteDatabase db = null;
                        try {
                            db = TaskUtils.openTickDayDatabase(context);
                            // A null JSON means no habits list is stored, so nothing is written
                            // back.
                            String habitsJson = TaskUtils.loadHabitsJson(db);
                            if (habitsJson != null) {
                                JSONArray habits = new JSONArray(habitsJson);
                                long nowMs = System.currentTimeMillis();
                                boolean changed = false;

                                for (int i = 0; i < habits.length(); i++) {
                                    JSONObject habit = habits.optJSONObject(i);
                                    if (habit == null) continue;
                                    // Only the first habit whose id matches is changed; the loop
                                    // breaks right after it, and with no match changed stays
                                    // false.
                                    if (ColorMath.equalsNullSafe(habit.optString("id"), habitId)) {
                                        String kind = habit.optString("kind", "check");
                                        boolean isQuantified = ColorMath.equalsNullSafe(kind, "quantified");
                                        double dailyTarget = habit.optDouble("daily_target", 1.0);
                                        // A missing target, or one below 1, counts as 1. A
                                        // quantified habit with daily_target 0.5 is logged with v
                                        // = 1.0, one with daily_target 8 gets v = 8, and a check
                                        // habit always gets v = 1.0.
                                        if (dailyTarget < 1.0) dailyTarget = 1.0;

                                        // Update dayLogs
                                        JSONObject dayLogs = habit.optJSONObject("day_logs");
                                        if (dayLogs == null) dayLogs = new JSONObject();
                                        JSONObject existing = dayLogs.optJSONObject(dateStr);
                                        
                                        // The day entry is replaced whole: s becomes done, v the
                                        // target or 1, and u the current time. Only a prior
                                        // entry's note survives, read from n, or else from note.
                                        JSONObject entry = new JSONObject();
                                        entry.put("s", "done");
                                        
                                        double value = isQuantified ? dailyTarget : 1.0;
                                        entry.put("v", value);
                                        
                                        String note = (existing != null) ? existing.optString("n", existing.optString("note", "")) : "";
                                        if (note == null) note = "";
                                        if (note.length() > 0) entry.put("n", note);
                                        entry.put("u", nowMs);
                                        
                                        dayLogs.put(dateStr, entry);
                                        habit.put("day_logs", dayLogs);

                                        // Update completed_dates
                                        Set<String> completedDates = new LinkedHashSet<>();
                                        JSONArray doneArr = habit.optJSONArray("completed_dates");
                                        if (doneArr != null) {
                                            for (int j = 0; j < doneArr.length(); j++) {
                                                String d = doneArr.optString(j);
                                                if (!TextUtils.isBlank(d)) {
                                                    completedDates.add(d);
                                                }
                                            }
                                        }
                                        completedDates.add(dateStr);
                                        
                                        JSONArray newArr = new JSONArray();
                                        for (String d : CollectionUtil.toList(completedDates)) {
                                            newArr.put(d);
                                        }
                                        habit.put("completed_dates", newArr);
                                        habit.put("updated_at_ms", nowMs);

                                        changed = true;
                                        break;
                                    }
                                }
                                
                                // The new JSON is written to two places: the habits_tracker_v1 key
                                // in sync_meta and a hidden system row in tasks marked sync_dirty
                                // = 1. Each write has its own try, so a failure in one still lets
                                // the other run.
                                if (changed) {
                                    String newHabitsJson = habits.toString();
                                    try {
                                        ContentValues cv = new ContentValues();
                                        cv.put("meta_key", "habits_tracker_v1");
                                        cv.put("meta_val", newHabitsJson);
                                        // CONFLICT_REPLACE overwrites any row with the same key.
                                        db.insertWithOnConflict("sync_meta", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                                    } catch (Exception ignored) {}
                                    
                                    try {
                                        ContentValues cv = new ContentValues();
                                        cv.put("id", "__sys_habits_v1__");
                                        cv.put("parent_id", "__sys_hidden__");
                                        cv.put("title", "SYSTEM_HABITS");
                                        cv.put("note_markdown", newHabitsJson);
                                        cv.put("status", 0);
                                        cv.put("priority", 0);
                                        cv.put("is_encrypted", 0);
                                        cv.put("updated_at_ms", nowMs);
                                        cv.put("sync_dirty", 1);
                                        // CONFLICT_REPLACE on the fixed id keeps a single system
                                        // row. SQLite's REPLACE deletes and reinserts the row, so
                                        // any column not set here returns to its default.
                                        db.insertWithOnConflict("tasks", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                                    } catch (Exception ignored) {}
                                }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            if (db != null) db.close();
                        }
                    }
                    // These calls run even when the database file is missing or the update failed.
                    // The alarm is stopped either way, and widgets and sync show whatever was
                    // stored.
                    ReminderScheduler.cancelReminders(context, taskId);
                    WidgetRenderer.updateAllWidgets(context);
                    SyncManager.INSTANCE.scheduleSync(context, false);
                    return;
                }

                // "#early", "#d" then "#pre" are stripped so the update targets the base task row.
                String cleanTaskId = TextUtils.substringBefore(taskId, "#early", taskId);
                cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#d", cleanTaskId);
                cleanTaskId = TextUtils.substringBefore(cleanTaskId, "#pre", cleanTaskId);

                // Update task in SQLite database
                SQLiteDatabase db = null;
                // isRecurrent stays false if opening the database or updating it throws, so no
                // full reschedule happens in that case.
                boolean isRecurrent = false;
                try {
                    db = TaskUtils.openTickDayDatabase(context);
                    long nowMs = System.currentTimeMillis();
                    
                    ContentValues cv = new ContentValues();
                    cv.put("status", 1); // DONE
                    cv.put("completed_at_ms", nowMs);
                    cv.put("updated_at_ms", nowMs);
                    cv.put("sync_dirty", 1);

                    // The row is matched by id only. When no row has that id, nothing is updated
                    // and no error is raised.
                    db.update("tasks", cv, "id = ?", new String[]{cleanTaskId});
                    
                    // Spawn next recurrence instance if recurring
                    isRecurrent = TaskUtils.spawnNextRecurrence(db, cleanTaskId, nowMs);
                } catch (Exception ignored) {
                } finally {
                    if (db != null) db.close();
                }

                // Reschedule all reminders if a new recurrence was spawned
                if (isRecurrent) {
                    // A full reschedule is what registers the newly spawned instance's reminder;
                    // the cancel calls below only remove alarms.
                    ReminderScheduler.rescheduleAllReminders(context);
                }

                // Cancel reminders, and the tapped "#pre" notification, which has its own id
                ReminderScheduler.cancelReminders(context, cleanTaskId);
                ReminderScheduler.cancelReminders(context, taskId);

                // Update home widgets
                WidgetRenderer.updateAllWidgets(context);

                // Schedule sync
                SyncManager.INSTANCE.scheduleSync(context, false);
                break;
            }
        }
    }
}
