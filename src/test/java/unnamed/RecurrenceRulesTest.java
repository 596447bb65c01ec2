/*
 * Exercises recurrence spawning, rule parsing and reminder scheduling on the app's own database,
 * opened before each test and closed after it. Tasks go straight into the tasks table with a
 * counter-based id and a title built from that id. The next helper completes a task through
 * TaskUtils.spawnNextRecurrence and then finds the spawned copy, which shares the title but has a
 * different id. Reminder checks run a full reschedule and read the alarms back from Robolectric's
 * AlarmManager shadow, keyed by the task-id extra.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The rules the reminder and task jobs rest on: recurrence spawning, EARLY= and pre-reminders. */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceRulesTest {
    private Context ctx;
    private SQLiteDatabase db;
    /**
     * Shared by insert across one test, so each task id and title is unique; next also derives the
     * completion time it passes from it.
     */
    private int count;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        db = TaskUtils.openTickDayDatabase(ctx);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private String insert(String due, String time, String rule, String tags) {
        String id = "t" + (++count);
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("title", "Việc " + id);
        v.put("due_date", due);
        v.put("due_time", time);
        v.put("recurrence_rule", rule);
        v.put("tags_json", tags);
        v.put("updated_at_ms", 1L);
        db.insertOrThrow("tasks", null, v);
        return id;
    }

    /** Completes a task with the rule, due on the date; returns the spawned copy's due date. */
    private String next(String rule, String due) throws Exception {
        String id = insert(due, null, rule, "[]");
        TaskUtils.spawnNextRecurrence(db, id, 1000L * count);
        // The copy keeps the title but gets a new id; no such row means nothing was spawned.
        try (Cursor c = db.rawQuery("SELECT due_date FROM tasks WHERE title = ? AND id != ?", new String[]{"Việc " + id, id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void spawnFindsNextSolarDate() throws Exception {
        // 2025-01-08 is a Wednesday, so the next Friday or Monday is Friday the 10th.
        assertEquals("2025-01-10", next("FREQ=WEEKLY;INTERVAL=1;BYDAY=FR,MO;FROM=DUE", "2025-01-08"));
        // BYDAY order does not matter: from Friday the 10th, the next listed day is Monday the
        // 13th.
        assertEquals("2025-01-13", next("FREQ=WEEKLY;BYDAY=MO,FR", "2025-01-10"));
        // Day 31 is clamped to the month's last day, and February 2025 ends on the 28th.
        assertEquals("2025-02-28", next("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=31", "2025-01-31"));
        // From a mid-month due date the result stays in that month, clamped to April's 30 days.
        assertEquals("2025-04-30", next("FREQ=MONTHLY;BYMONTHDAY=31", "2025-04-10"));
        // Three years on from the leap day lands in a non-leap February, so day 29 becomes the
        // 28th.
        assertEquals("2027-02-28", next("FREQ=YEARLY;INTERVAL=3;BYMONTHDAY=29;BYMONTH=2", "2024-02-29"));
        // Friday 2025-01-03 skips the weekend to Monday the 6th.
        assertEquals("2025-01-06", next("FREQ=WORKDAYS", "2025-01-03"));
        // 30/4 and 1/5 are Vietnamese holidays, lunar 10/3 (2025-04-07) too.
        assertEquals("2025-05-02", next("FREQ=VN_WORKDAYS", "2025-04-29"));
        // From Friday the 4th, Saturday, Sunday and the holiday Monday are skipped, giving Tuesday
        // the 8th.
        assertEquals("2025-04-08", next("FREQ=VN_WORKDAYS", "2025-04-04"));
        // With FROM=COMPLETION the interval counts from today, not from the old due date in 2020.
        assertEquals(LocalDate.now().plusDays(2).toString(), next("FREQ=DAILY;INTERVAL=2;FROM=COMPLETION", "2020-01-01"));
        // A frequency the spawner does not handle spawns no copy.
        assertNull(next("FREQ=HOURLY", "2025-01-01"));
    }

    @Test
    public void spawnFindsNextLunarDate() throws Exception {
        // Tết 2025 (lunar 1/1) is 2025-01-29; its Rằm (15/1) is 2025-02-12.
        assertEquals("2025-02-12", next("FREQ=MONTHLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=1,15;FROM=DUE", "2025-01-29"));
        // A yearly lunar rule without BYMONTHDAY moves Tết 2024 on to Tết 2025.
        assertEquals("2025-01-29", next("FREQ=YEARLY;CAL=LUNAR", "2024-02-10"));
        // A copy spawned from a lunar rule is stored with calendar_type 1.
        try (Cursor c = db.rawQuery("SELECT calendar_type FROM tasks WHERE due_date = '2025-02-12'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void spawnClonesSubtasksOnceAndReportsOnlyTimedCopies() throws Exception {
        String id = insert("2025-03-03", "07:30", "FREQ=DAILY", "[]");
        ContentValues sub = new ContentValues();
        sub.put("id", "sub");
        sub.put("parent_id", id);
        sub.put("title", "Bước 1");
        sub.put("updated_at_ms", 1L);
        db.insertOrThrow("tasks", null, sub);

        // The copy has a due time of 07:30, so the call returns true. Completing the same task a
        // second time returns false and clones no subtask again.
        assertTrue(TaskUtils.spawnNextRecurrence(db, id, 5000L));
        assertFalse(TaskUtils.spawnNextRecurrence(db, id, 6000L));
        // A daily task with no due time makes the call return false.
        assertFalse(TaskUtils.spawnNextRecurrence(db, insert("2025-03-03", null, "FREQ=DAILY", "[]"), 7000L));
        // Clones belong to a parent other than the original, so exactly one clone of the subtask
        // must exist.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM tasks WHERE title = 'Bước 1' AND parent_id != ?", new String[]{id})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void parsesRuleFields() {
        // Keys and values are trimmed and case-insensitive. INTERVAL 250 is capped at 99. BYDAY
        // drops the duplicate MO and the unknown XX, then sorts the rest with Monday as 1 and
        // Sunday as 7.
        RecurrenceRule rule = RecurrenceRuleParser.parse(" freq=weekly; interval=250; byday=SU,MO,MO,XX; from=completion ");
        assertEquals("WEEKLY", rule.freq);
        assertEquals(99, rule.interval);
        assertEquals(List.of(1, 7), rule.byDay);
        assertTrue(rule.fromCompletion);
        assertFalse(rule.usesLunar());
        // A rule without FREQ parses to null.
        assertNull(RecurrenceRuleParser.parse("INTERVAL=2"));
        // The label lists day 1 before day 15, even though the rule gives them the other way
        // round.
        assertEquals("Âm lịch (Mùng 1 & Rằm)", RecurrenceRuleParser.describe("FREQ=MONTHLY;CAL=LUNAR;BYMONTHDAY=15,1"));
    }

    @Test
    public void earlyAndPreReminderRules() {
        LocalDate due = LocalDate.now().plusDays(5);
        // A lowercase EARLY inside a rule with FREQ still schedules an early alarm; the assertions
        // expect 08:00 two days before the due date.
        String early = insert(due.toString(), null, "FREQ=DAILY;early=2d0800", "[]");
        // An EARLY part with no FREQ in the rule schedules no early alarm.
        String unknown = insert(due.toString(), null, "EARLY=5D0800", "[]");
        // An untimed task with a 1440-minute pre-reminder gets an alarm at 08:00 the day before,
        // and no alarm under its own id.
        String dayBefore = insert(due.toString(), null, null, "[\"x\",\"__pre_remind:1440\"]");
        // A 45-minute pre-reminder on a 10:00 due time is expected at 09:15.
        String pre = insert(due.toString(), "10:00", null, "[\"__pre_remind:0\",\"__pre_remind:45\"]");

        ReminderScheduler.rescheduleAllReminders(ctx);

        Map<String, Long> a = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm s : shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Keyed by the task-id extra. Extra alarms carry suffixes such as #early or #pre45,
            // and a repeated key keeps the last alarm seen.
            a.put(shadowOf(s.operation).getSavedIntent().getStringExtra("extra_task_id"), s.getTriggerAtMs());
        }
        assertEquals(Long.valueOf(millis(due.minusDays(2), 8, 0)), a.get(early + "#early"));
        assertFalse(a.containsKey(unknown + "#early"));
        assertEquals(Long.valueOf(millis(due.minusDays(1), 8, 0)), a.get(dayBefore + "#pre1440"));
        assertFalse(a.containsKey(dayBefore));
        assertEquals(Long.valueOf(millis(due, 9, 15)), a.get(pre + "#pre45"));
        // A non-numeric minute count and text that is not JSON both give 0.
        assertEquals(0, TaskUtils.parsePreRemindMinutes("[\"__pre_remind:x\"]"));
        assertEquals(0, TaskUtils.parsePreRemindMinutes("not json __pre_remind:5"));
    }

    /**
     * Builds a local wall-clock time in the system default zone and converts it to epoch
     * milliseconds, for comparison with alarm trigger times.
     */
    private static long millis(LocalDate date, int hour, int minute) {
        return LocalDateTime.of(date.getYear(), date.getMonth(), date.getDayOfMonth(), hour, minute)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
