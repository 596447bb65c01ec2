/*
 * Seeds the app's task table and sync meta entries, then drives TaskReminderReceiver as the system
 * and notification actions do, and inspects what Robolectric records for alarms and notifications.
 * Each helper opens the database for one insert or query and then closes it. alarms() keys every
 * scheduled alarm by its extra_task_id, so suffixed ids such as "#pre30", "#early", "countdown:"
 * and "habit:" show which kind of reminder was set. The firing tests first schedule through
 * ReminderScheduler and then feed the receiver the saved alarm intent. The action tests feed it a
 * notification action's saved intent instead.
 */
package vn.obvovex.tickday.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.ReminderScheduler;
import unnamed.SyncManager;
import unnamed.TaskUtils;

/** Reminder alarms and notifications, through the receiver as the system and the shade call it. */
@RunWith(RobolectricTestRunner.class)
public class TaskReminderReceiverTest {
    private Context ctx;
    /**
     * One receiver instance serves every call in a test; intents are passed to onReceive directly.
     */
    private final TaskReminderReceiver receiver = new TaskReminderReceiver();

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    private static long at(LocalDate date, int hour, int minute) {
        // Epoch milliseconds of a local date and time in the system zone, the form in which
        // trigger times are compared.
        return LocalDateTime.of(date, LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Inserts one open-or-done task into list-inbox, titled "Việc " plus the id; insertOrThrow
     * fails the test on a duplicate id.
     */
    private void task(String id, String due, String time, String rule, String tags, int status) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("list_id", "list-inbox");
        v.put("title", "Việc " + id);
        v.put("due_date", due);
        v.put("due_time", time);
        v.put("recurrence_rule", rule);
        v.put("tags_json", tags);
        v.put("status", status);
        v.put("updated_at_ms", 1L);
        db.insertOrThrow("tasks", null, v);
        db.close();
    }

    private void meta(String key, String value) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        SyncManager.putMeta(db, key, value);
        db.close();
    }

    private ShadowAlarmManager alarmShadow() {
        return shadowOf(ctx.getSystemService(AlarmManager.class));
    }

    /** Alarm id → trigger time, for every alarm set. */
    private Map<String, Long> alarms() {
        Map<String, Long> out = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarmShadow().getScheduledAlarms()) {
            // Two alarms with the same task id would leave only the later one in this map.
            out.put(shadowOf(a.operation).getSavedIntent().getStringExtra("extra_task_id"), a.getTriggerAtMs());
        }
        return out;
    }

    /**
     * Returns the saved intent of the first alarm with this task id, or null when none is set.
     */
    private Intent alarmIntent(String id) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarmShadow().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (id.equals(i.getStringExtra("extra_task_id"))) {
                return i;
            }
        }
        return null;
    }

    private List<Notification> shown() {
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private String scalar(String sql) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        try (Cursor c = db.rawQuery(sql, null)) {
            // The first column of the first row, or null when the query returns no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void bootRebuildsTaskPreEarlyCountdownAndHabitAlarms() {
        LocalDate today = LocalDate.now();
        LocalDate due = today.plusDays(2);
        LocalDate event = today.plusDays(5);
        // Due in two days at 10:00, with EARLY=1D1700 and a 30-minute pre-remind tag; boot is
        // expected to set 10:00, 09:30, and 17:00 on the day before.
        task("t1", due.toString(), "10:00", "FREQ=DAILY;EARLY=1D1700", "[\"__pre_remind:30\"]", 0);
        meta("countdown_events_v1", "[{\"id\":\"ev\",\"title\":\"Sinh nhật\",\"emoji\":\"🎂\",\"target_day\":"
                + event.getDayOfMonth() + ",\"target_month\":" + event.getMonthValue() + ",\"is_lunar\":false}]");
        // A daily habit at 23:59; the alarm expected is tomorrow's, keyed by habit id and date.
        meta("habits_tracker_v1", "[{\"id\":\"h1\",\"title\":\"Uống nước\",\"reminder_time\":\"23:59\",\"freq_mode\":\"daily\"}]");

        receiver.onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Map<String, Long> a = alarms();
        assertEquals(Long.valueOf(at(due, 10, 0)), a.get("t1"));
        assertEquals(Long.valueOf(at(due, 9, 30)), a.get("t1#pre30"));
        assertEquals(Long.valueOf(at(due.minusDays(1), 17, 0)), a.get("t1#early"));
        // With the event five days away, d3 is two days from today at 08:00, d1 is four days from
        // today at 17:00, and d0 is the event day at 07:30.
        assertEquals(Long.valueOf(at(event.minusDays(3), 8, 0)), a.get("countdown:ev#d3"));
        assertEquals(Long.valueOf(at(event.minusDays(1), 17, 0)), a.get("countdown:ev#d1"));
        assertEquals(Long.valueOf(at(event, 7, 30)), a.get("countdown:ev#d0"));
        assertFalse(a.containsKey("countdown:ev#d7"));
        LocalDate tomorrow = today.plusDays(1);
        assertEquals(Long.valueOf(at(tomorrow, 23, 59)), a.get("habit:h1#" + tomorrow));
    }

    @Test
    public void firingReChecksAndPostsOnItsChannel() {
        String today = LocalDate.now().toString();
        // One minute ahead, so every alarm below is set in the future.
        long soon = System.currentTimeMillis() + 60_000;
        task("open", today, "09:00", null, "[]", 0);
        // Status 1: its alarm fires, but the count of two below shows it posts nothing.
        task("done", today, "09:00", null, "[]", 1);
        meta("habits_tracker_v1", "[{\"id\":\"h1\",\"title\":\"Chạy\"},"
                + "{\"id\":\"h2\",\"title\":\"Đọc\",\"completed_dates\":[\"" + today + "\"]}]");
        ReminderScheduler.scheduleAlarm(ctx, "open", "Họp", today, "09:00", false, 0, soon);
        ReminderScheduler.scheduleAlarm(ctx, "done", "Xong rồi", today, "09:00", false, 0, soon);
        ReminderScheduler.scheduleAlarm(ctx, "habit:h1#" + today, "Chạy bộ", today, "06:00", false, 0, soon);
        ReminderScheduler.scheduleAlarm(ctx, "habit:h2#" + today, "Đọc sách", today, "06:00", false, 0, soon);

        for (String id : new String[]{"open", "done", "habit:h1#" + today, "habit:h2#" + today}) {
            receiver.onReceive(ctx, alarmIntent(id));
        }

        Map<String, Notification> posted = new HashMap<>();
        for (Notification n : shown()) {
            posted.put(n.extras.getString(Notification.EXTRA_TITLE), n);
        }
        // Only the open task and habit h1 notify; titles come from the scheduled titles, not from
        // the task rows.
        assertEquals(2, posted.size());
        Notification n = posted.get("Họp");
        assertEquals("tickday_task_reminders", n.getChannelId());
        // Two actions: the later tests use index 0 as done and index 1 as snooze.
        assertEquals(2, n.actions.length);
        assertTrue(posted.containsKey("Chạy bộ"));
        // A forged intent without the install's token is ignored.
        Intent forged = new Intent(alarmIntent("open")).putExtra("extra_internal_token", "x");
        receiver.onReceive(ctx, forged);
        assertEquals(2, shown().size());
    }

    @Test
    public void constantAlertRepeatsFiveMinutesLater() {
        task("c1", LocalDate.now().toString(), "09:00", null, "[]", 0);
        // The true flag makes this a constant alert, which posts on the constant channel and sets
        // the same id again.
        ReminderScheduler.scheduleAlarm(ctx, "c1", "Uống thuốc", LocalDate.now().toString(), "09:00", true, 0, System.currentTimeMillis());
        long before = System.currentTimeMillis();
        receiver.onReceive(ctx, alarmIntent("c1"));

        assertEquals("tickday_constant_reminders", shown().get(0).getChannelId());
        Intent next = alarmIntent("c1");
        // The rescheduled intent carries nag index 1, counting the first repeat.
        assertEquals(1, next.getIntExtra("extra_nag_index", -1));
        long delay = alarms().get("c1") - before;
        // 300000 ms is five minutes; the 10-second margin covers the time spent in onReceive.
        assertTrue(delay >= 300_000 && delay < 310_000);
    }

    @Test
    public void doneMarksTaskDoneSpawnsNextAndClearsPreNotification() {
        LocalDate today = LocalDate.now();
        // A daily repeat from the due date at 23:58 with a 30-minute pre-reminder, so done should
        // create a copy due tomorrow at 23:58.
        task("r1", today.toString(), "23:58", "FREQ=DAILY;INTERVAL=1;FROM=DUE", "[\"__pre_remind:30\"]", 0);
        ReminderScheduler.scheduleAlarm(ctx, "r1#pre30", "Sắp đến giờ", today.toString(), "23:58", false, 0, System.currentTimeMillis());
        receiver.onReceive(ctx, alarmIntent("r1#pre30"));
        Notification n = shown().get(0);

        // Action 0 of the pre-reminder notification, delivered as its pending intent's saved
        // intent.
        receiver.onReceive(ctx, shadowOf(n.actions[0].actionIntent).getSavedIntent());

        assertEquals("1", scalar("SELECT status FROM tasks WHERE id = 'r1'"));
        // The spawned copy has a new id, status 0 and tomorrow's due date.
        String next = scalar("SELECT id FROM tasks WHERE id != 'r1' AND status = 0 AND due_date = '" + today.plusDays(1) + "'");
        assertNotNull(next);
        assertEquals("Việc r1", scalar("SELECT title FROM tasks WHERE id = '" + next + "'"));
        assertEquals(Long.valueOf(at(today.plusDays(1), 23, 58)), alarms().get(next));
        // Done also removes the pre-reminder notification.
        assertTrue(shown().isEmpty());
    }

    @Test
    public void snoozeSetsOneAlarmTenMinutesLater() {
        task("s1", LocalDate.now().toString(), "09:00", null, "[]", 0);
        ReminderScheduler.scheduleAlarm(ctx, "s1", "Gọi điện", LocalDate.now().toString(), "09:00", false, 0, System.currentTimeMillis());
        receiver.onReceive(ctx, alarmIntent("s1"));
        Notification n = shown().get(0);
        long before = System.currentTimeMillis();

        receiver.onReceive(ctx, shadowOf(n.actions[1].actionIntent).getSavedIntent());

        // Exactly one alarm is scheduled after the snooze.
        assertEquals(1, alarmShadow().getScheduledAlarms().size());
        long delay = alarms().get("s1") - before;
        // 600000 ms is ten minutes, again with a 10-second margin.
        assertTrue(delay >= 600_000 && delay < 610_000);
        // The snoozed alarm keeps the title that was shown in the notification.
        assertEquals("Gọi điện", alarmIntent("s1").getStringExtra("extra_task_title"));
    }
}
