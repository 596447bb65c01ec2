/*
 * The lunar card widget's provider: draws through LunarCardWidgetUpdater, again when the clock or time zone changes (the card shows today), and clears a removed widget's settings.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.LunarCardWidgetUpdater;
import unnamed.TaskUtils;

public final class TickDayLunarCardWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            LunarCardWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            LunarCardWidgetUpdater.updateAllWidgets(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, appWidgetId);
        }
    }
}
