/*
 * Checks the TaskUtils operations that widgets and quick add call, against the app's real
 * database. The database is opened and closed around every insert and query. The task and scalar
 * helpers write and read single rows. The tests cover completion toggles (including countdown
 * marks), which rows each view returns and in what order, list lookup by name, and quick-add
 * parsing with its reminder alarm and contact mentions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task jobs of TaskUtils that widgets and quick add call, on the app's tickday_vn.db. */
@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {
    private Context ctx;
    /**
     * Captured once per test instance; every due date in these tests is relative to it.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Every row goes into list-work, with a title built from its id.
     */
    private void task(String id, String due, String time, int status, String tags) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("list_id", "list-work");
        v.put("title", "Việc " + id);
        v.put("due_date", due);
        v.put("due_time", time);
        v.put("status", status);
        v.put("tags_json", tags);
        v.put("updated_at_ms", 1L);
        db.insertOrThrow("tasks", null, v);
        db.close();
    }

    /**
     * Returns the first column of the first row as text, or null when there is no row, so callers
     * compare numbers as strings.
     */
    private String scalar(String sql, String... args) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static List<String> ids(List<TaskRow> rows) {
        List<String> out = new ArrayList<>();
        for (TaskRow r : rows) {
            out.add(r.id);
        }
        return out;
    }

    @Test
    public void toggleCompletionFlipsTaskAndCountdownMark() {
        task("t1", today.toString(), null, 0, "[]");
        // Completing sets status 1 and a completion time; toggling again returns status to 0 and
        // clears that time.
        TaskUtils.toggleCompletion(ctx, "t1", null);
        assertEquals("1", scalar("SELECT status FROM tasks WHERE id = 't1'"));
        assertNotNull(scalar("SELECT completed_at_ms FROM tasks WHERE id = 't1'"));
        TaskUtils.toggleCompletion(ctx, "t1", null);
        assertEquals("0", scalar("SELECT status FROM tasks WHERE id = 't1'"));
        assertNull(scalar("SELECT completed_at_ms FROM tasks WHERE id = 't1'"));

        // An id of the form countdown:event:date marks that occurrence done; the mark is stored as
        // event_date in a JSON array under sync_meta.
        TaskUtils.toggleCompletion(ctx, "countdown:ev:2025-01-29", null);
        assertTrue(TaskUtils.isCountdownDone(ctx, "ev", "2025-01-29"));
        assertEquals("[\"ev_2025-01-29\"]", scalar("SELECT meta_val FROM sync_meta WHERE meta_key = 'countdowns_completed_v1'"));
    }

    @Test
    public void queryTasksForViewOrdersAndFiltersEachView() {
        task("overdue", today.minusDays(2).toString(), null, 0, "[]");
        task("timed", today.toString(), "08:00", 0, "[]");
        task("untimed", today.toString(), null, 0, "[]");
        task("doneToday", today.toString(), null, 1, "[]");
        task("later", today.plusDays(3).toString(), null, 0, "[]");
        task("note", null, null, 0, "[\"__note__\"]");
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        // A solar countdown whose day and month are today's, so the today view shows this year's
        // occurrence.
        SyncManager.putMeta(db, "countdown_events_v1", "[{\"id\":\"ev\",\"title\":\"Họp lớp\",\"target_day\":" + today.getDayOfMonth()
                + ",\"target_month\":" + today.getMonthValue() + ",\"is_lunar\":false}]");
        db.close();

        List<String> todayView = ids(TaskUtils.queryTasksForView(ctx, "today", false));
        // The countdown row carries a countdown:event:date id and comes ahead of the overdue task.
        assertTrue(todayView.indexOf("countdown:ev:" + today) >= 0);
        assertTrue(todayView.indexOf("countdown:ev:" + today) < todayView.indexOf("overdue"));
        // The last three rows are the overdue task, then today's timed task, then today's untimed
        // task.
        assertEquals(List.of("overdue", "timed", "untimed"), todayView.subList(todayView.size() - 3, todayView.size()));
        // With the flag set, the task completed today is listed too.
        assertTrue(ids(TaskUtils.queryTasksForView(ctx, "today", true)).contains("doneToday"));
        // The next-seven-days view starts at today. It leaves out the overdue task and, without
        // the flag, the completed one, and it includes the task three days out.
        assertEquals(List.of("timed", "untimed", "later"), ids(TaskUtils.queryTasksForView(ctx, "next7", false)));
        // A task tagged __note__ with no date shows up in the pinned-notes view.
        assertEquals(List.of("note"), ids(TaskUtils.queryTasksForView(ctx, "pinned_notes", true)));
    }

    @Test
    public void findOrCreateListMatchesNameOrInsertsOne() {
        // Surrounding spaces and letter case, including on accented letters, are ignored when
        // matching an existing list name.
        assertEquals("list-work", TaskUtils.findOrCreateList(ctx, "  công VIỆC ").id);
        // An unknown name inserts a list with the name as given; a later lookup in lower case
        // returns that same id.
        ConfigResult ideas = TaskUtils.findOrCreateList(ctx, "Ý tưởng");
        assertEquals("Ý tưởng", ideas.name);
        assertEquals(ideas.id, TaskUtils.findOrCreateList(ctx, "ý tưởng").id);
        // A blank name gives null instead of a list.
        assertNull(TaskUtils.findOrCreateList(ctx, "  "));
    }

    @Test
    public void createTaskFromTextParsesAndInsertsWithReminder() throws Exception {
        // The date phrase, 9h, #work and !cao are taken out of the title. They become tomorrow's
        // due date, a 09:00 due time, the tag work and priority 3.
        String id = TaskUtils.createTaskFromText(ctx, "Họp nhóm ngày mai 9h #work !cao", today, null, 0,
                "list-inbox", Collections.emptyList(), false, false, null, "", false);

        assertEquals("Họp nhóm", scalar("SELECT title FROM tasks WHERE id = ?", id));
        assertEquals(today.plusDays(1).toString(), scalar("SELECT due_date FROM tasks WHERE id = ?", id));
        assertEquals("09:00", scalar("SELECT due_time FROM tasks WHERE id = ?", id));
        assertEquals("3", scalar("SELECT priority FROM tasks WHERE id = ?", id));
        assertEquals("[\"work\"]", scalar("SELECT tags_json FROM tasks WHERE id = ?", id));
        // The task is timed, so an alarm is expected whose task-id extra is the new task's id.
        AlarmManager am = ctx.getSystemService(AlarmManager.class);
        List<String> alarmIds = new ArrayList<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            alarmIds.add(shadowOf(a.operation).getSavedIntent().getStringExtra("extra_task_id"));
        }
        assertTrue(alarmIds.contains(id));
    }

    @Test
    public void mentionOfNewPersonCreatesContactInSyncMeta() throws Exception {
        // The @ is dropped from the title. The mentioned name becomes a new contact in
        // contacts_crm_v1, and the task is linked to it by a __p tag with the role with.
        String id = TaskUtils.createTaskFromText(ctx, "Gọi @Nam hỏi báo giá", today, null, 0,
                "list-inbox", Collections.emptyList(), false, false, null, "", false);

        assertEquals("Gọi Nam hỏi báo giá", scalar("SELECT title FROM tasks WHERE id = ?", id));
        JSONArray contacts = new JSONArray(scalar("SELECT meta_val FROM sync_meta WHERE meta_key = 'contacts_crm_v1'"));
        assertEquals("Nam", contacts.getJSONObject(0).getString("display_name"));
        String contactId = contacts.getJSONObject(0).getString("id");
        assertEquals("[\"__p:" + contactId + ":with\"]", scalar("SELECT tags_json FROM tasks WHERE id = ?", id));

        // The contact is known now: a second mention points at it and creates no other.
        String second = TaskUtils.createTaskFromText(ctx, "Chờ @nam gửi file", today, null, 0,
                "list-inbox", Collections.emptyList(), false, false, null, "", false);
        // The lowercase mention matches the existing contact, and the different wording of this
        // title gives the role waiting.
        assertEquals("[\"__p:" + contactId + ":waiting\"]", scalar("SELECT tags_json FROM tasks WHERE id = ?", second));
        // Still only one contact after the second mention.
        assertEquals(1, new JSONArray(scalar("SELECT meta_val FROM sync_meta WHERE meta_key = 'contacts_crm_v1'")).length());
        assertNotEquals(id, second);
        assertFalse(scalar("SELECT title FROM tasks WHERE id = ?", second).contains("@"));
    }
}
