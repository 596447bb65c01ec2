/*
 * Drives the compact list widgets, redrawing them through CompactWidgetUpdater on update, on the
 * external refresh broadcast and on clock, time-zone or date changes. Cycling the mode rotates a
 * per-widget string in the tickday_widget_prefs file and redraws only that widget. A row click
 * either toggles a task's completion, redraws every widget and schedules a sync, or opens
 * MainActivity at that task. Deleting a widget removes its mode key and its other stored settings.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.ColorMath;
import unnamed.CompactWidgetUpdater;
import unnamed.SyncManager;
import unnamed.TaskUtils;
import unnamed.WidgetRenderer;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;

public final class TickDayCompactListWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            CompactWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            // The "appWidgetId" key is the same string as AppWidgetManager.EXTRA_APPWIDGET_ID;
            // broadcasts without it get INVALID_APPWIDGET_ID.
            int appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
            switch (action) {
                case "vn.obvovex.tickday.widget.ACTION_EXTERNAL_REFRESH":
                case "android.intent.action.TIME_SET":
                case "android.intent.action.TIMEZONE_CHANGED":
                case "android.intent.action.DATE_CHANGED":
                    CompactWidgetUpdater.updateAllWidgets(context);
                    break;
                case "vn.obvovex.tickday.widget.ACTION_CYCLE_COMPACT_MODE":
                    // Without a real widget id nothing is stored or redrawn.
                    if ((appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) && (appWidgetId != 0)) {
                        String key = "compact_mode_" + appWidgetId;
                        // A missing key gives "today", and any unknown stored value falls to the
                        // final else, so the cycle also restarts at "today".
                        String current = prefs.getString(key, "today");
                        if (current == null) {
                            current = "today";
                        }
                        // Cycle: today -> pinned_notes -> next7 -> today
                        String next;
                        if (ColorMath.equalsNullSafe(current, "today")) {
                            next = "pinned_notes";
                        } else if (ColorMath.equalsNullSafe(current, "pinned_notes")) {
                            next = "next7";
                        } else {
                            next = "today";
                        }
                        // apply changes the in-memory preferences at once and writes to disk
                        // later, so any read of this key during the redraw below already sees the
                        // new mode.
                        prefs.edit().putString(key, next).apply();
                        AppWidgetManager manager = AppWidgetManager.getInstance(context);
                        CompactWidgetUpdater.updateWidget(context, manager, appWidgetId);
                        // This makes the widget's collection view reload its items, which
                        // replacing the RemoteViews alone does not do.
                        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.compactListViewWidget);
                    }
                    break;
                case "vn.obvovex.tickday.widget.ACTION_LIST_ROW_CLICK":
                    String rowAction = intent.getStringExtra("extra_row_action");
                    String taskId = intent.getStringExtra("extra_task_id");
                    String dueDateIso = intent.getStringExtra("extra_date_iso");
                    // Toggling needs a non-empty task id, while the due date may be null and is
                    // passed on unchanged.
                    if (ColorMath.equalsNullSafe(rowAction, "toggle") && (taskId != null) && (taskId.length() != 0)) {
                        TaskUtils.toggleCompletion(context, taskId, dueDateIso);
                        WidgetRenderer.updateAllWidgets(context);
                        SyncManager.INSTANCE.scheduleSync(context, false);
                    } else if (ColorMath.equalsNullSafe(rowAction, "open")) {
                        Intent openIntent = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver context;
                        // CLEAR_TOP brings an existing MainActivity forward and removes activities
                        // above it.
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        openIntent.putExtra("extra_date_iso", intent.getStringExtra("extra_date_iso"));
                        openIntent.putExtra("extra_task_id", taskId);
                        try {
                            // Any failure to start the activity is swallowed, so the broadcast
                            // ends without a crash.
                            context.startActivity(openIntent);
                        } catch (Throwable ignored) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // All mode keys are removed through one editor and a single apply before the remaining
        // settings are cleared for each id.
        SharedPreferences.Editor editor = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit();
        int compactCount = appWidgetIds.length;
        for (int j = 0; j < compactCount; j++) {
            editor.remove("compact_mode_" + appWidgetIds[j]);
        }
        editor.apply();

        for (int compactId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, compactId);
        }
    }
}
