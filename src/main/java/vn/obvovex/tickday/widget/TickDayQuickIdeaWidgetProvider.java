/*
 * The Quick Idea widget's provider: draws through QuickIdeaWidgetUpdater and clears a removed widget's settings.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.QuickIdeaWidgetUpdater;
import unnamed.TaskUtils;

public final class TickDayQuickIdeaWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is drawn separately, so a batch update redraws every listed widget through the
        // same updater call.
        for (int appWidgetId : appWidgetIds) {
            QuickIdeaWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Settings are stored per widget id, so each removed id is cleared on its own.
        for (int appWidgetId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, appWidgetId);
        }
    }
}
