/*
 * Runs the app's sync job end to end against a local SyncServer, whose address reaches the app
 * through the tickday.sync.server system property. Each test stores tokens and one dirty task,
 * starts a sync, and blocks on SyncManager.syncFuture. It then checks the server's rows, the local
 * sync_dirty flags and the sync_meta values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's sync job (SyncManager.scheduleSync → BackgroundTask) against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    private SyncServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Pages of 2 rows, so every pull below runs through the cursor.
        server = new SyncServer(0, "acc-0", "ref-0", 2);
        // Set before any sync starts so the job talks to this server; tearDown clears it again so
        // it does not leak into other tests.
        System.setProperty("tickday.sync.server", server.baseUrl());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("tickday.sync.server");
    }

    /** The app's database with sign-in's tokens put into sync_meta by hand, and one dirty task. */
    private void prepare(String accessToken) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        SyncManager.putMeta(db, "access_token", accessToken);
        SyncManager.putMeta(db, "refresh_token", "ref-0");
        db.execSQL("INSERT INTO tasks (id, list_id, title, updated_at_ms, sync_dirty) VALUES ('t-local', 'list-inbox', 'Mua sữa', 1000, 1)");
        db.close();
    }

    /**
     * Waits up to 20 seconds for the background job; get throws if the job failed or did not
     * finish in time, and that fails the test.
     */
    private void runSync() throws Exception {
        SyncManager.INSTANCE.scheduleSync(ctx, true);
        SyncManager.syncFuture.get(20, TimeUnit.SECONDS);
    }

    private String query(String sql) {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(ctx);
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void pushThenPullMergesAnotherDevicesRows() throws Exception {
        prepare("acc-0");
        runSync();
        assertEquals("Mua sữa", server.row("tasks", "t-local").getString("title"));
        // Only the task was inserted locally, yet its list row is expected on the server too.
        assertNotNull(server.row("lists", "list-inbox"));
        // A successful push clears the dirty flag on every pushed task and list.
        assertEquals("0", query("SELECT COUNT(*) FROM tasks WHERE sync_dirty = 1"));
        assertEquals("0", query("SELECT COUNT(*) FROM lists WHERE sync_dirty = 1"));

        // Another device pushes three tasks; the next run pulls them page by page.
        JSONArray tasks = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            tasks.put(new JSONObject().put("id", "t-remote-" + i).put("list_id", "list-work")
                    .put("title", "Từ máy khác " + i).put("due_date", "2026-12-2" + i).put("updated_at_ms", 2000 + i));
        }
        // Posts straight to the server with a valid token, as another device would, so these rows
        // never touch the local database before the pull.
        HttpResponse push = SyncManager.postJson(server.baseUrl() + "/v1/sync/push",
                new JSONObject().put("tasks", tasks).toString(), "acc-0");
        assertEquals(200, push.code);
        runSync();

        // With two rows per page, three rows take two pages; all three arrive clean and keep their
        // list_id.
        assertEquals("3", query("SELECT COUNT(*) FROM tasks WHERE id LIKE 't-remote-%' AND sync_dirty = 0 AND list_id = 'list-work'"));
        // The id suffix 3 gives the due date 2026-12-23.
        assertEquals("2026-12-23", query("SELECT due_date FROM tasks WHERE id = 't-remote-3'"));
        assertNotNull(query("SELECT meta_val FROM sync_meta WHERE meta_key = 'last_sync_ms'"));
    }

    @Test
    public void expiredTokenIsRefreshedAndThePushRetried() throws Exception {
        // The server rejects this access token, so the sync must refresh it, retry the push, and
        // store both new tokens.
        prepare("acc-expired");
        runSync();
        assertNotNull(server.row("tasks", "t-local"));
        assertEquals("0", query("SELECT COUNT(*) FROM tasks WHERE sync_dirty = 1"));
        String access = query("SELECT meta_val FROM sync_meta WHERE meta_key = 'access_token'");
        assertNotEquals("acc-expired", access);
        // The stored access token must be one the server issued.
        assertEquals(true, server.accessTokens.contains(access));
        assertNotEquals("ref-0", query("SELECT meta_val FROM sync_meta WHERE meta_key = 'refresh_token'"));
    }
}
