/*
 * The habit widget's provider: draws through HabitWidgets, again when the widget is resized (the
 * new size picks the compact or full layout) and on a locale change; clears a removed widget's
 * settings.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.HabitWidgets;
import unnamed.TaskUtils;

public final class TickDayHabitWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            HabitWidgets.updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        HabitWidgets.updateWidget(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            HabitWidgets.updateAll(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, appWidgetId);
        }
    }
}
