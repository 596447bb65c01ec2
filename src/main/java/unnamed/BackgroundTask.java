/*
 * Runs one of several background jobs chosen by taskId. Ids 0 to 2 refresh widgets, and id 0 also
 * reschedules reminders. Ids 3, 4 and 5 form a chain: wait on the main looper, move to a
 * one-thread executor, then write a profile. Every other id runs a two-way sync with the local
 * SQLite database through SyncManager. It pushes dirty lists and tasks, then pulls remote changes
 * in cursor-paged deltas and merges them. Every branch swallows its failures, so the caller gets
 * no signal of success.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.io.File;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {

    public final Context context;
    /**
     * Ids 0 to 5 have their own branches; any other value, negative ones included, runs the sync
     * branch.
     */
    public final int taskId;

    public BackgroundTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        int id = taskId;
        Context ctx = context;
        switch (id) {
            case 0: {
                try {
                    // Both calls share one try, so if the widget update throws, reminders are not
                    // rescheduled.
                    WidgetRenderer.updateAllWidgets(ctx);
                    ReminderScheduler.rescheduleAllReminders(ctx);
                    return;
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                try {
                    WidgetRenderer.updateAllWidgets(ctx);
                } catch (Throwable t) {
                }
                return;
            }
            case 2: {
                try {
                    WidgetRenderer.updateAllWidgets(ctx);
                } catch (Throwable t) {
                }
                return;
            }
            // Posts step 4 to the main looper. From API 28 the handler comes from
            // HandlerCompat.createAsync.
            case 3: {
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerCompat.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The jitter is 0..999 ms, so the total wait is 5000..5999 ms.
                int delay = new Random().nextInt(1000);
                handler.postDelayed(new BackgroundTask(ctx, 4), delay + 5000);
                return;
            }
            case 4: {
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                // Core size 0, maximum 1 and keep-alive 0 give a single worker thread for this one
                // task, which can end once the queue is empty; the executor is not kept anywhere.
                new ThreadPoolExecutor(
                        0, 1, 0L, TimeUnit.MILLISECONDS, queue
                ).execute(new BackgroundTask(ctx, 5));
                return;
            }
            case 5: {
                // When reached through steps 3 and 4, this runs on the executor thread and not on
                // the main thread.
                ProfileWriter.writeProfile(ctx, new DirectExecutor(), ProfileWriter.NO_DIAGNOSTICS, false);
                return;
            }
            default: {
                File dbFile = ctx.getDatabasePath("tickday_vn.db");
                // With no database file there is nothing to sync, so the task ends before any open
                // is attempted.
                if (!dbFile.exists()) {
                    return;
                }
                // With no read-only flag set, the database opens read-write.
                SQLiteDatabase db;
                try {
                    db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
                } catch (Exception ignored) {
                    return;
                }
                try {
                    // A failure here, for example a missing table, is ignored so the sync still
                    // proceeds.
                    db.execSQL("DELETE FROM sync_meta WHERE meta_key = 'auth_pass_cache'");
                } catch (Exception ignored) {
                }

                // Push local changes first, then pull remote changes page by page.
                try {
                    String accessToken = SyncManager.getMeta(db, "access_token");
                    // With no stored token, neither push nor pull happens; the finally block still
                    // closes the database.
                    if (accessToken != null && accessToken.length() != 0) {
                        JSONArray dirtyLists = SyncManager.collectDirtyLists(db);
                        JSONArray dirtyTasks = SyncManager.collectDirtyTasks(db);

                        // Push is skipped when nothing is dirty, but the pull below still runs.
                        if (dirtyLists.length() > 0 || dirtyTasks.length() > 0) {
                            JSONObject pushBody = new JSONObject();
                            pushBody.put("lists", dirtyLists);
                            pushBody.put("tasks", dirtyTasks);
                            String bodyStr = pushBody.toString();
                            HttpResponse pushResp = SyncManager.postJson(
                                    "https://api.planner.example/v1/sync/push", bodyStr, accessToken);

                            // On 401 the token is refreshed once and the push retried. The new
                            // token is also kept for the pull. If the refresh returns null, the
                            // 401 response stands and the rows stay dirty.
                            if (pushResp.code == 401) {
                                String newToken = SyncManager.refreshAccessToken(db);
                                if (newToken != null) {
                                    String retryBodyStr = pushBody.toString();
                                    pushResp = SyncManager.postJson(
                                            "https://api.planner.example/v1/sync/push", retryBodyStr, newToken);
                                    accessToken = newToken;
                                }
                            }

                            // Only a 2xx reply marks the pushed rows as synced; any other code
                            // leaves them dirty for the next run.
                            if (pushResp.code < 200 || pushResp.code >= 300) {
                            } else {
                                SyncManager.markSynced(db, dirtyLists, dirtyTasks);
                            }
                        }

                        String lastSyncMsStr = SyncManager.getMeta(db, "last_sync_ms");
                        long lastSyncMs;
                        if (lastSyncMsStr != null) {
                            Long parsed = StringsKt.toLongOrNull(lastSyncMsStr);
                            // A stored value that is not a valid long counts as 0, which requests
                            // a full pull from the start.
                            lastSyncMs = parsed != null ? parsed : 0L;
                        } else {
                            lastSyncMs = 0L;
                        }

                        // The window is moved back 5000 ms to overlap the previous sync. For
                        // example, a stored 1,000,000 gives since=995,000, a stored 3,000 gives
                        // max(0, -2000) = 0, and 0 or a negative value gives 0.
                        long since = lastSyncMs <= 0L ? 0L : Math.max(0L, lastSyncMs - 5000L);
                        int totalMerged = 0;
                        Long cursorMs = null;
                        String cursorId = null;
                        Long serverTimeMs = null;

                        int page = 0;
                        // Caps a run at 100 pull requests of up to 500 records each, so a cursor
                        // that never ends cannot loop forever.
                        while (page < 100) {
                            page++;

                            StringBuilder urlBuilder = new StringBuilder(
                                    "https://api.planner.example/v1/sync/pull?mode=delta&since=");
                            urlBuilder.append(since);
                            urlBuilder.append("&limit=500");

                            // The first page has no cursor and uses only since; later pages add
                            // the cursor only when both of its parts are present.
                            if (cursorMs != null && cursorId != null && cursorId.length() != 0) {
                                urlBuilder.append("&cursor_ms=");
                                urlBuilder.append(cursorMs.longValue());
                                urlBuilder.append("&cursor_id=");
                                // The cursor id is an arbitrary server string, so it is
                                // URL-encoded before being put in the query.
                                urlBuilder.append(URLEncoder.encode(cursorId, "UTF-8"));
                            }

                            String pullUrl = urlBuilder.toString();
                            HttpResponse pullResp = SyncManager.getJson(pullUrl, accessToken);

                            if (pullResp.code == 401) {
                                String newToken = SyncManager.refreshAccessToken(db);
                                // If the refresh fails, the pull stops; pages merged earlier in
                                // this run are kept.
                                if (newToken == null) {
                                    break;
                                }
                                accessToken = newToken;
                                pullResp = SyncManager.getJson(pullUrl, accessToken);
                            }

                            // A non-2xx reply or an empty body ends the pull without an error.
                            if (pullResp.code < 200 || pullResp.code >= 300 ||
                                    pullResp.body.length() == 0) {
                                break;
                            }

                            JSONObject pullJson = new JSONObject(pullResp.body);
                            // The server time comes from the first page only, and falls back to
                            // the device clock when the field is missing.
                            if (serverTimeMs == null) {
                                serverTimeMs = pullJson.optLong("server_time_ms",
                                        System.currentTimeMillis());
                            }

                            JSONArray lists = pullJson.optJSONArray("lists");
                            if (lists == null) lists = new JSONArray();

                            JSONArray tasks = pullJson.optJSONArray("tasks");
                            if (tasks == null) tasks = new JSONArray();

                            boolean hasMore = pullJson.optBoolean("has_more", false);

                            Long nextCursorMs =
                                    !pullJson.has("next_cursor_ms") ||
                                    pullJson.isNull("next_cursor_ms")
                                            ? null
                                            : pullJson.optLong("next_cursor_ms", -1L);
                            // A negative or missing cursor value becomes null, the same as "no
                            // cursor".
                            if (nextCursorMs != null && nextCursorMs < 0L) {
                                nextCursorMs = null;
                            }
                            cursorMs = nextCursorMs;

                            String nextCursorId =
                                    !pullJson.has("next_cursor_id") ||
                                    pullJson.isNull("next_cursor_id")
                                            ? null
                                            : pullJson.optString("next_cursor_id", "");
                            if (nextCursorId != null && nextCursorId.length() <= 0) {
                                nextCursorId = null;
                            }
                            cursorId = nextCursorId;

                            // Paging goes on only when has_more is set and both cursor parts are
                            // present. has_more without a cursor ends the loop, so the same page
                            // is not fetched again.
                            boolean moreAvailable = hasMore && cursorMs != null && cursorId != null;

                            // Only the final page passes the server time to the merge; earlier
                            // pages pass null.
                            Long applyServerTime = moreAvailable ? null : serverTimeMs;
                            totalMerged += SyncManager.mergeRemoteChanges(
                                    db, lists, tasks, applyServerTime);

                            if (!moreAvailable) {
                                break;
                            }
                        }

                        // Widgets and reminders are refreshed only when at least one remote change
                        // was merged.
                        if (totalMerged > 0) {
                            WidgetRenderer.updateAllWidgets(ctx);
                            ReminderScheduler.rescheduleAllReminders(ctx);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        // Runs on every path out of the sync, including after a swallowed
                        // exception.
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
        }
    }

    /**
     * The owner argument is not stored; this builds the same object as the two-argument
     * constructor.
     */
    public BackgroundTask(Object owner, Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
}
