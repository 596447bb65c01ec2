/*
 * Test helpers that write task rows straight into the app database through TaskUtils, read a
 * task's status back, open the widget's preferences and drive a drawn widget view. Each database
 * helper opens and closes its own connection, so a test can call the code under test between
 * helper calls.
 */
package vn.obvovex.tickday.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import unnamed.TaskUtils;

/** Small shared steps of the widget tests: rows in tickday_vn.db, widget prefs, clicks on a drawn widget. */
final class WidgetTestSupport {
    private WidgetTestSupport() {
    }

    /**
     * The row always gets list_id list-work and updated_at_ms 1. The result of insert is not
     * checked, so a row SQLite rejects is dropped silently.
     */
    static void task(Context c, String id, String title, String due, int status, String tagsJson) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(c);
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("title", title);
        v.put("due_date", due);
        v.put("status", status);
        v.put("tags_json", tagsJson);
        v.put("list_id", "list-work");
        v.put("updated_at_ms", 1L);
        db.insert("tasks", null, v);
        db.close();
    }

    static int status(Context c, String id) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(c);
        try (Cursor cur = db.rawQuery("SELECT status FROM tasks WHERE id = ?", new String[]{id})) {
            // If no row has this id, moveToFirst returns false and getInt then throws, so only ask
            // for tasks that were inserted.
            cur.moveToFirst();
            return cur.getInt(0);
        } finally {
            db.close();
        }
    }

    static SharedPreferences prefs(Context c) {
        // Mode 0 is Context.MODE_PRIVATE.
        return c.getSharedPreferences("tickday_widget_prefs", 0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view of a drawn widget; its PendingIntent goes out as the launcher would send it. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Running the main looper's queued work lets the click's effects finish before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
