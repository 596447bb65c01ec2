/*
 * Keeps the business-card widgets drawn: it updates each requested id through WidgetUpdater,
 * redraws every instance on the app's external refresh broadcast or a locale change, and clears
 * each removed widget's stored settings.
 */
package vn.obvovex.tickday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.TaskUtils;
import unnamed.WidgetUpdater;

public final class TickDayBusinessCardWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard update and delete broadcasts still reach
        // onUpdate and onDeleted.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "vn.obvovex.tickday.widget.ACTION_EXTERNAL_REFRESH":
                case "android.intent.action.LOCALE_CHANGED":
                    WidgetUpdater.updateAll(context);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            TaskUtils.clearWidgetSettings(context, appWidgetId);
        }
    }
}
