/*
 * Synchronizes locally stored lists and tasks with a remote JSON service over HTTP. SQLite holds
 * the rows, their sync_dirty flags and a sync_meta key-value table for tokens and the last sync
 * cursor. scheduleSync debounces requests onto one background thread, where a BackgroundTask runs.
 * The static helpers are the steps of a sync: collectDirtyLists and collectDirtyTasks turn dirty
 * rows into JSON for upload, and markSynced clears those flags by id. mergeRemoteChanges applies
 * server rows by comparing updated_at_ms, while postJson, getJson and refreshAccessToken handle
 * the HTTP side, with bearer tokens kept in sync_meta.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.io.TextStreamsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncManager {
    /**
     * Eager singleton built in the static block; scheduleSync locks on the instance it is called
     * on, so callers that share this instance share one lock.
     */
    public static final SyncManager     INSTANCE;
    /**
     * A single thread, so scheduled sync runs never overlap and execute in the order they become
     * due.
     */
    public static final ScheduledExecutorService executor;
    /**
     * The latest pending run; it is static but read and replaced only inside scheduleSync's
     * synchronized block, so a new request can cancel it.
     */
    public static ScheduledFuture       syncFuture;

    /**
     * Debounces: each call cancels the pending run and schedules a new one, 150 ms out unless
     * immediately is true. A burst of calls collapses into a single run after the last call,
     * unless a run had already started, since cancel(false) does not interrupt a running task. The
     * application context is kept rather than the caller's, which may be a short-lived activity.
     */
    public final void scheduleSync(Context context, boolean immediately) {
        Context appCtx = context.getApplicationContext();
        long delay = immediately ? 0L : 150L;
        synchronized (this) {
            ScheduledFuture currentFuture = syncFuture;
            if (currentFuture != null) {
                currentFuture.cancel(false);
            }
            Runnable task = new BackgroundTask(appCtx, 6);
            syncFuture = executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The sync server setting: when the system property tickday.sync.server is set (e.g.
     * http://127.0.0.1:8765), it replaces the scheme and host of the given URL; otherwise the URL
     * is used as written.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("tickday.sync.server");
        if (base == null || base.isEmpty()) return url;
        // Keeps the given URL's path. The first slash found after the scheme's :// marks where the
        // path starts, and that suffix, query included, is appended to the override base.
        return base + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /**
     * Writes with CONFLICT_REPLACE, so a key that clashes with a unique constraint replaces the
     * old row instead of failing; tokens and the sync cursor are updated in place this way.
     */
    public static void putMeta(SQLiteDatabase db, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("meta_key", key);
        values.put("meta_val", value);
        db.insertWithOnConflict("sync_meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the first stored value for the key, or null when no row matches; the finally block
     * closes the cursor on both paths.
     */
    public static String getMeta(SQLiteDatabase db, String key) throws IOException {
        Cursor cursor = db.rawQuery("SELECT meta_val FROM sync_meta WHERE meta_key = ? LIMIT 1", new String[]{key});
        try {
            if (cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return value;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Sends the payload as UTF-8 with 10 s connect and 12 s read timeouts, and adds a bearer
     * header only for a non-empty token. A non-2xx status does not throw: the body is read from
     * the error stream and returned with the code, so callers must check the code. Connection
     * failures still throw IOException.
     */
    public static HttpResponse postJson(String urlStr, String payload, String token) throws IOException {
        URL url = new URL(serverUrl(urlStr));
        URLConnection rawConn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection)rawConn;
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(12000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        if (token != null && token.length() != 0) {
            String bearer = "Bearer " + token;
            connection.setRequestProperty("Authorization", bearer);
        }
        OutputStream output = connection.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(output, "UTF-8");
        try {
            writer.write(payload);
        } finally {
            writer.close();
        }
        // The request body is complete once the writer is closed; getResponseCode then waits for
        // the server's reply.
        int statusCode = connection.getResponseCode();
        // The error stream can be null when the server sent no body; the body then ends up as an
        // empty string, never null.
        InputStream stream = (statusCode >= 200 && statusCode < 300) ? connection.getInputStream() : connection.getErrorStream();
        String body = null;
        if (stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            try {
                body = TextStreamsKt.readText(reader);
            } finally {
                reader.close();
            }
        }
        if (body == null) body = "";
        return new HttpResponse(statusCode, body);
    }

    /**
     * Same response handling as postJson but with no request body; here the Authorization header
     * is always set.
     */
    public static HttpResponse getJson(String urlStr, String token) throws IOException {
        URL url = new URL(serverUrl(urlStr));
        URLConnection rawConn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection)rawConn;
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(12000);
        connection.setRequestProperty("Accept", "application/json");
        String bearer = "Bearer ".concat(token);
        connection.setRequestProperty("Authorization", bearer);
        int statusCode = connection.getResponseCode();
        InputStream stream = (statusCode >= 200 && statusCode < 300) ? connection.getInputStream() : connection.getErrorStream();
        String body = null;
        if (stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            try {
                body = TextStreamsKt.readText(reader);
            } finally {
                reader.close();
            }
        }
        if (body == null) body = "";
        return new HttpResponse(statusCode, body);
    }

    /**
     * Exchanges the stored refresh_token for new tokens. It returns null without any request when
     * no refresh token is stored. It also returns null when the status is not 2xx, the body is
     * empty, or the response lacks a non-empty access_token. On success the new access token is
     * saved, and the refresh token is replaced only when the response carries a non-empty one. A
     * body that is not valid JSON throws JSONException.
     */
    public static String refreshAccessToken(SQLiteDatabase db) throws IOException, JSONException {
        String refreshToken = getMeta(db, "refresh_token");
        if (refreshToken != null && refreshToken.length() != 0) {
            JSONObject refreshRequest = new JSONObject();
            refreshRequest.put("refresh_token", refreshToken);
            String jsonStr = refreshRequest.toString();
            // No bearer token is sent; the refresh token travels in the JSON body instead.
            HttpResponse res = postJson("https://sync.example/v1/auth/refresh", jsonStr, null);
            String result = res.body;
            // Checking the body length first keeps an empty 2xx reply from reaching the JSONObject
            // constructor, which would throw on it.
            if (res.code >= 200 && res.code < 300 && result.length() > 0) {
                JSONObject responseJson = new JSONObject(result);
                String rawAcc = responseJson.optString("access_token", "");
                String newAccess = TextUtils.trim(rawAcc).toString();
                String rawRef = responseJson.optString("refresh_token", "");
                String newRefresh = TextUtils.trim(rawRef).toString();
                if (newAccess.length() > 0) {
                    putMeta(db, "access_token", newAccess);
                    if (newRefresh.length() > 0) putMeta(db, "refresh_token", newRefresh);
                    return newAccess;
                }
            }
        }
        return null;
    }

    /**
     * Builds one JSON object per list row with sync_dirty = 1, giving an empty array when there
     * are none. deleted_at_ms is left out, not sent as null, when the column is NULL.
     */
    public static JSONArray collectDirtyLists(SQLiteDatabase db) throws IOException, JSONException {
        JSONArray listsArr = new JSONArray();
        String query = "SELECT id, name, color_hex, icon_name, is_vault_e2ee, sort_order, updated_at_ms, deleted_at_ms FROM lists WHERE sync_dirty = 1";
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                JSONObject listJson = new JSONObject();
                listJson.put("id", cursor.getString(0));
                listJson.put("name", cursor.getString(1));
                listJson.put("color_hex", cursor.getString(2));
                listJson.put("icon_name", cursor.getString(3));
                listJson.put("is_vault_e2ee", cursor.getInt(4));
                listJson.put("sort_order", cursor.getInt(5));
                listJson.put("updated_at_ms", cursor.getLong(6));
                boolean hasDeleted = !cursor.isNull(7);
                if (hasDeleted) listJson.put("deleted_at_ms", cursor.getLong(7));
                listsArr.put(listJson);
            }
        } finally {
            cursor.close();
        }
        return listsArr;
    }

    /**
     * Works like collectDirtyLists for tasks. Every column checked with isNull (list_id,
     * parent_id, cipher_payload, due_date, due_time, duration_minutes, recurrence_rule,
     * completed_at_ms, deleted_at_ms) is left out of the object when NULL. sort_order is read as a
     * double, where lists use an int.
     */
    public static JSONArray collectDirtyTasks(SQLiteDatabase db) throws IOException, JSONException {
        JSONArray tasksArr = new JSONArray();
        String query = "SELECT id, list_id, parent_id, title, note_markdown, is_encrypted, cipher_payload,\n       status, priority, due_date, due_time, duration_minutes, calendar_type,\n       recurrence_rule, is_constant_alert, tags_json, sort_order, completed_at_ms,\n       updated_at_ms, deleted_at_ms\nFROM tasks WHERE sync_dirty = 1";
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                JSONObject taskJson = new JSONObject();
                taskJson.put("id", cursor.getString(0));
                boolean listIdNull = cursor.isNull(1);
                if (!listIdNull) taskJson.put("list_id", cursor.getString(1));
                boolean parentIdNull = cursor.isNull(2);
                if (!parentIdNull) taskJson.put("parent_id", cursor.getString(2));
                taskJson.put("title", cursor.getString(3));
                taskJson.put("note_markdown", cursor.getString(4));
                taskJson.put("is_encrypted", cursor.getInt(5));
                boolean payloadNull = cursor.isNull(6);
                if (!payloadNull) taskJson.put("cipher_payload", cursor.getString(6));
                taskJson.put("status", cursor.getInt(7));
                taskJson.put("priority", cursor.getInt(8));
                boolean dueDateNull = cursor.isNull(9);
                if (!dueDateNull) taskJson.put("due_date", cursor.getString(9));
                boolean dueTimeNull = cursor.isNull(10);
                if (!dueTimeNull) taskJson.put("due_time", cursor.getString(10));
                boolean durationNull = cursor.isNull(11);
                if (!durationNull) taskJson.put("duration_minutes", cursor.getInt(11));
                taskJson.put("calendar_type", cursor.getInt(12));
                boolean ruleNull = cursor.isNull(13);
                if (!ruleNull) taskJson.put("recurrence_rule", cursor.getString(13));
                taskJson.put("is_constant_alert", cursor.getInt(14));
                taskJson.put("tags_json", cursor.getString(15));
                taskJson.put("sort_order", cursor.getDouble(16));
                boolean completedAtNull = cursor.isNull(17);
                if (!completedAtNull) taskJson.put("completed_at_ms", cursor.getLong(17));
                taskJson.put("updated_at_ms", cursor.getLong(18));
                boolean deletedAtNull = cursor.isNull(19);
                if (!deletedAtNull) taskJson.put("deleted_at_ms", cursor.getLong(19));
                tasksArr.put(taskJson);
            }
        } finally {
            cursor.close();
        }
        return tasksArr;
    }

    /**
     * Clears sync_dirty for every id in both arrays inside one transaction. Only each object's id
     * is read, and entries whose id is missing or empty are skipped. If any step throws, the
     * transaction ends without success and none of the flags change.
     */
    public static void markSynced(SQLiteDatabase db, JSONArray listsToMark, JSONArray tasksToMark) throws JSONException {
        db.beginTransaction();
        try {
            String updateListSql = "UPDATE lists SET sync_dirty = 0 WHERE id = ?";
            int listsLen = listsToMark.length();
            int listIndex = 0;
            while (listIndex < listsLen) {
                JSONObject listObj = listsToMark.getJSONObject(listIndex);
                String listId = listObj.optString("id");
                if (listId.length() > 0) {
                    Object[] listArgs = new Object[]{listId};
                    db.execSQL(updateListSql, listArgs);
                }
                listIndex++;
            }
            String updateTaskSql = "UPDATE tasks SET sync_dirty = 0 WHERE id = ?";
            int tasksLen = tasksToMark.length();
            int taskIndex = 0;
            while (taskIndex < tasksLen) {
                JSONObject taskObj = tasksToMark.getJSONObject(taskIndex);
                String taskId = taskObj.optString("id");
                if (taskId.length() > 0) {
                    Object[] taskArgs = new Object[]{taskId};
                    db.execSQL(updateTaskSql, taskArgs);
                }
                taskIndex++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Returns -1 when the row does not exist locally.
    public static long getUpdatedAtMs(SQLiteDatabase db, String tableName, String idVal) throws IOException {
        String query = "SELECT updated_at_ms FROM " + tableName + " WHERE id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{idVal});
        try {
            if (cursor.moveToFirst()) {
                long updatedAtMs = cursor.getLong(0);
                return updatedAtMs;
            }
        } finally {
            cursor.close();
        }
        return -1L;
    }

    /**
     * Applies server rows in one transaction and returns how many lists and non-system tasks were
     * written. With local updated_at_ms 1000, a remote 1000 overwrites the row and is counted,
     * while a remote 999 keeps the local row and is not counted. Written rows get sync_dirty = 0,
     * so a local edit with an equal or older timestamp is dropped rather than uploaded. If
     * anything throws, nothing is applied, the cursor included.
     */
    public static int mergeRemoteChanges(SQLiteDatabase db, JSONArray remoteLists, JSONArray remoteTasks, Long newCursor) throws IOException, JSONException {
        int mergeCount = 0;
        db.beginTransaction();
        try {
            int listsLen = remoteLists.length();
            int listIndex = 0;
            while (listIndex < listsLen) {
                JSONObject listObj = remoteLists.getJSONObject(listIndex);
                String id = listObj.getString("id");
                long remoteUpdatedAtMs = listObj.optLong("updated_at_ms", 0L);
                boolean hasDeletedAt = listObj.has("deleted_at_ms") && !listObj.isNull("deleted_at_ms");
                // A missing row returns -1, so any remote timestamp of 0 or more inserts it,
                // including the 0 default used when the field is absent.
                long localUpdatedAtMs = getUpdatedAtMs(db, "lists", id);
                // Remote row wins when it is at least as new as the local one
                boolean shouldMerge = remoteUpdatedAtMs >= localUpdatedAtMs;
                if (shouldMerge) {
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    // Absent fields fall back to fixed defaults, and an absent or null
                    // deleted_at_ms is written as NULL, which clears any local deletion time.
                    String name = listObj.optString("name", "Danh mục");
                    values.put("name", name);
                    String colorHex = listObj.optString("color_hex", "#5B7CFA");
                    values.put("color_hex", colorHex);
                    values.put("icon_name", listObj.optString("icon_name", "inbox"));
                    values.put("is_vault_e2ee", listObj.optInt("is_vault_e2ee", 0));
                    values.put("sort_order", listObj.optInt("sort_order", 0));
                    values.put("updated_at_ms", remoteUpdatedAtMs);
                    if (hasDeletedAt) {
                        values.put("deleted_at_ms", listObj.getLong("deleted_at_ms"));
                    } else {
                        values.putNull("deleted_at_ms");
                    }
                    values.put("sync_dirty", 0);
                    // CONFLICT_REPLACE removes the conflicting existing row and inserts this one,
                    // so every column is rewritten from the remote values.
                    db.insertWithOnConflict("lists", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    mergeCount++;
                }
                listIndex++;
            }
            int tasksLen = remoteTasks.length();
            int taskIndex = 0;
            while (taskIndex < tasksLen) {
                JSONObject taskObj = remoteTasks.getJSONObject(taskIndex);
                String taskId = taskObj.getString("id");
                boolean isSysTask = taskId.startsWith("__sys_");
                if (isSysTask) {
                    // System tasks are only inserted when missing locally and are not counted
                    long localUpdatedAt = getUpdatedAtMs(db, "tasks", taskId);
                    long remoteUpdatedAt = taskObj.optLong("updated_at_ms", 0L);
                    boolean shouldInsertSys = localUpdatedAt < 0;
                    if (shouldInsertSys) {
                        // Only list, parent, title and note come from the remote row, each with
                        // its own default. Flags, status, tags and sort order are fixed, and an
                        // existing local row is never overwritten.
                        ContentValues values = new ContentValues();
                        values.put("id", taskId);
                        String listIdStr = taskObj.optString("list_id", "list-inbox");
                        values.put("list_id", listIdStr);
                        String parentIdStr = taskObj.optString("parent_id", "__tickday_sys__");
                        values.put("parent_id", parentIdStr);
                        values.put("title", taskObj.optString("title", "__TICKDAY_SYS_SYNC__"));
                        values.put("note_markdown", taskObj.optString("note_markdown", ""));
                        values.put("is_encrypted", 0);
                        values.put("status", 0);
                        values.put("priority", 0);
                        values.put("calendar_type", 0);
                        values.put("is_constant_alert", 0);
                        values.put("tags_json", "[]");
                        values.put("sort_order", 0.0);
                        values.put("updated_at_ms", remoteUpdatedAt);
                        values.put("sync_dirty", 0);
                        db.insertWithOnConflict("tasks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } else {
                    long remoteUpdatedMs = taskObj.optLong("updated_at_ms", 0L);
                    boolean taskHasDeletedAt = taskObj.has("deleted_at_ms") && !taskObj.isNull("deleted_at_ms");
                    long localUpdatedMs = getUpdatedAtMs(db, "tasks", taskId);
                    boolean shouldMergeTask = remoteUpdatedMs >= localUpdatedMs;
                    if (shouldMergeTask) {
                        ContentValues values = new ContentValues();
                        values.put("id", taskId);
                        // Each optional field that is absent or JSON null becomes SQL NULL, so the
                        // replaced row keeps no old value for it.
                        boolean hasListId = taskObj.has("list_id") && !taskObj.isNull("list_id");
                        if (hasListId) {
                            values.put("list_id", taskObj.getString("list_id"));
                        } else {
                            values.putNull("list_id");
                        }
                        boolean hasParentId = taskObj.has("parent_id") && !taskObj.isNull("parent_id");
                        if (hasParentId) {
                            values.put("parent_id", taskObj.getString("parent_id"));
                        } else {
                            values.putNull("parent_id");
                        }
                        values.put("title", taskObj.optString("title", ""));
                        values.put("note_markdown", taskObj.optString("note_markdown", ""));
                        values.put("is_encrypted", taskObj.optInt("is_encrypted", 0));
                        boolean hasCipherPayload = taskObj.has("cipher_payload") && !taskObj.isNull("cipher_payload");
                        if (hasCipherPayload) {
                            values.put("cipher_payload", taskObj.getString("cipher_payload"));
                        } else {
                            values.putNull("cipher_payload");
                        }
                        values.put("status", taskObj.optInt("status", 0));
                        values.put("priority", taskObj.optInt("priority", 0));
                        boolean hasDueDate = taskObj.has("due_date") && !taskObj.isNull("due_date");
                        if (hasDueDate) {
                            values.put("due_date", taskObj.getString("due_date"));
                        } else {
                            values.putNull("due_date");
                        }
                        boolean hasDueTime = taskObj.has("due_time") && !taskObj.isNull("due_time");
                        if (hasDueTime) {
                            values.put("due_time", taskObj.getString("due_time"));
                        } else {
                            values.putNull("due_time");
                        }
                        boolean hasDuration = taskObj.has("duration_minutes") && !taskObj.isNull("duration_minutes");
                        if (hasDuration) {
                            values.put("duration_minutes", taskObj.getInt("duration_minutes"));
                        } else {
                            values.putNull("duration_minutes");
                        }
                        values.put("calendar_type", taskObj.optInt("calendar_type", 0));
                        boolean hasRecurrence = taskObj.has("recurrence_rule") && !taskObj.isNull("recurrence_rule");
                        if (hasRecurrence) {
                            values.put("recurrence_rule", taskObj.getString("recurrence_rule"));
                        } else {
                            values.putNull("recurrence_rule");
                        }
                        values.put("is_constant_alert", taskObj.optInt("is_constant_alert", 0));
                        values.put("tags_json", taskObj.optString("tags_json", "[]"));
                        values.put("sort_order", taskObj.optDouble("sort_order", 0.0));
                        boolean hasCompletedAt = taskObj.has("completed_at_ms") && !taskObj.isNull("completed_at_ms");
                        if (hasCompletedAt) {
                            values.put("completed_at_ms", taskObj.getLong("completed_at_ms"));
                        } else {
                            values.putNull("completed_at_ms");
                        }
                        values.put("updated_at_ms", remoteUpdatedMs);
                        if (taskHasDeletedAt) {
                            values.put("deleted_at_ms", taskObj.getLong("deleted_at_ms"));
                        } else {
                            values.putNull("deleted_at_ms");
                        }
                        values.put("sync_dirty", 0);
                        db.insertWithOnConflict("tasks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        mergeCount++;
                    }
                }
                taskIndex++;
            }
            // The cursor is stored as a decimal string inside the same transaction, so it advances
            // only when every merged row commits; a null newCursor leaves last_sync_ms as it was.
            if (newCursor != null) {
                String cursorStr = String.valueOf(newCursor.longValue());
                putMeta(db, "last_sync_ms", cursorStr);
            }
            db.setTransactionSuccessful();
            return mergeCount;
        } finally {
            db.endTransaction();
        }
    }

    static {
        // Runs once when the class loads, creating the singleton and the single-thread scheduler
        // before any call to scheduleSync.
        SyncManager objRef = new SyncManager();
        INSTANCE = objRef;
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        executor = scheduler;
    }
}
