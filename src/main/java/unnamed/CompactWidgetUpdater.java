/*
 * Redraws the compact-list home-screen widgets. updateAllWidgets finds every instance of the
 * compact provider, rebuilds each one through updateWidget, and then tells the lists to reload.
 * updateWidget reads the instance's mode from shared preferences and its theme and opacity
 * settings, counts the tasks for that mode, and paints the background and header. It then wires
 * the click targets: the title broadcasts a mode-cycle action, the add button and the count open
 * activities, and list rows share one broadcast template. The rows come from a RemoteViewsService
 * bound with setRemoteAdapter, and the finished RemoteViews is pushed with updateAppWidget.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.time.LocalDate;

import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayCompactListWidgetProvider;
import vn.obvovex.tickday.widget.TickDayWidgetRemoteViewsService;
import vn.obvovex.tickday.widget.WidgetOptionsActivity;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public abstract class CompactWidgetUpdater {
   public static void updateAllWidgets(Context context) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName componentName = new ComponentName(context, TickDayCompactListWidgetProvider.class);
      int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
      // With no instances there is nothing to rebuild or notify.
      if (appWidgetIds.length == 0) {
         return;
      }

      for (int appWidgetId : appWidgetIds) {
         updateWidget(context, appWidgetManager, appWidgetId);
      }

      // This runs after every layout is pushed, so each list adapter fetches its rows again for
      // the current mode.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.compactListViewWidget);
   }

   public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
      SharedPreferences prefs = context.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE);
      // Each widget instance keeps its own mode under a key ending in its id, with today as the
      // default.
      String modeKey = "compact_mode_" + appWidgetId;
      String mode = "today";
      String storedMode = prefs.getString(modeKey, "today");
      // The null check keeps the default if the stored value comes back null.
      if (storedMode != null) {
         mode = storedMode;
      }

      WidgetSettings settings = TaskUtils.readWidgetSettings(context, appWidgetId);
      boolean isLight = settings.isLightTheme();

      LocalDate today = LocalDate.now();
      // Only the number of tasks is used here. The rows themselves come from the remote adapter.
      int count = TaskUtils.queryTasksForView(context, mode, false).size();

      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compact_list);

      // Example: opacity 60 gives alpha 60*255/100 = 153. Opacity is clamped to 0..100 first, so
      // alpha stays within 0..255.
      int opacity = RangesKt.coerceIn(settings.opacityPercent, 0, 100);
      int alpha = (opacity * 255) / 100;
      alpha = RangesKt.coerceIn(alpha, 0, 255);

      int mainBg = isLight ? Color.argb(alpha, 255, 255, 255) : Color.argb(alpha, 30, 31, 36);
      views.setInt(R.id.compactRoot, "setBackgroundColor", mainBg);

      // The header alpha is 22 percent of the main alpha, held between 18 and 55. Alpha 153 gives
      // 33, alpha 255 gives 56, which is clamped to 55, and alpha 0 gives 18. Light themes get a
      // dark tint and dark themes a white one.
      int softBg = Color.argb(RangesKt.coerceIn((int)(alpha * 0.22f), 18, 55), isLight ? 17 : 255, isLight ? 24 : 255, isLight ? 39 : 255);
      views.setInt(R.id.compactHeader, "setBackgroundColor", softBg);

      int titleColor = Color.parseColor(isLight ? "" : "");
      int metaColor = Color.parseColor(isLight ? "" : "");

      views.setTextViewText(R.id.compactTitle,
         StringFormat.surround(mode.equals("pinned_notes") ? ""
            : mode.equals("next7") ? "" : "",
            "", count));
      // The pinned_notes and next7 modes replace the title color that the theme chose.
      if (mode.equals("pinned_notes")) {
         titleColor = Color.parseColor("");
      } else if (mode.equals("next7")) {
         titleColor = Color.parseColor("");
      }

      views.setTextColor(R.id.compactTitle, titleColor);
      views.setTextColor(R.id.compactMeta, metaColor);
      views.setTextColor(R.id.compactEmptyText, metaColor);

      Intent titleIntent = new Intent(context, TickDayCompactListWidgetProvider.class);
      titleIntent.setAction("vn.obvovex.tickday.widget.ACTION_CYCLE_COMPACT_MODE");
      titleIntent.putExtra("appWidgetId", appWidgetId);
      // Request codes are appWidgetId*100 plus a per-action offset of 71, 72, 73 or 75. Widget 12
      // therefore uses 1271, 1272, 1273 and 1275, and no PendingIntent overwrites another under
      // FLAG_UPDATE_CURRENT.
      PendingIntent titlePi = PendingIntent.getBroadcast(context, appWidgetId * 100 + 71, titleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      views.setOnClickPendingIntent(R.id.compactTitle, titlePi);

      Intent quickAddIntent = new Intent(context, WidgetQuickAddActivity.class);
      quickAddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // Putting the id and the mode in the data URI makes the intent distinct under
      // Intent.filterEquals, which ignores extras.
      quickAddIntent.setData(Uri.parse("tickday://compact_quickadd/" + appWidgetId + "/" + mode));
      quickAddIntent.putExtra("appWidgetId", appWidgetId);
      quickAddIntent.putExtra("extra_date_iso", today.toString());
      // The add screen opens in note mode only when the widget shows pinned notes.
      quickAddIntent.putExtra("extra_initial_note_mode", mode.equals("pinned_notes"));
      PendingIntent quickAddPi = PendingIntent.getActivity(context, appWidgetId * 100 + 72, quickAddIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      views.setOnClickPendingIntent(R.id.compactAddButton, quickAddPi);

      Intent openIntent = new Intent(context, WidgetOptionsActivity.class);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      openIntent.setData(Uri.parse("tickday://compact_options/" + appWidgetId));
      openIntent.putExtra("appWidgetId", appWidgetId);
      PendingIntent countPi = PendingIntent.getActivity(context, appWidgetId * 100 + 73, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      views.setOnClickPendingIntent(R.id.compactMeta, countPi);

      Intent serviceIntent = new Intent(context, TickDayWidgetRemoteViewsService.class);
      serviceIntent.putExtra("appWidgetId", appWidgetId);
      serviceIntent.putExtra("extra_widget_kind", "compact");
      // Using the intent's own URI as its data makes the service intent differ by widget id, so
      // each instance gets its own adapter rather than sharing one bound to an equal intent.
      serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
      views.setRemoteAdapter(R.id.compactListViewWidget, serviceIntent);
      // The empty text is shown whenever the adapter supplies no rows.
      views.setEmptyView(R.id.compactListViewWidget, R.id.compactEmptyText);

      Intent rowTemplateIntent = new Intent(context, TickDayCompactListWidgetProvider.class);
      rowTemplateIntent.setAction("vn.obvovex.tickday.widget.ACTION_LIST_ROW_CLICK");
      rowTemplateIntent.putExtra("appWidgetId", appWidgetId);
      // row clicks fill in this template, so it must stay mutable on Android 12+
      int rowFlags = Build.VERSION.SDK_INT >= 31
         ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
         : PendingIntent.FLAG_UPDATE_CURRENT;
      PendingIntent rowTemplatePi = PendingIntent.getBroadcast(context, appWidgetId * 100 + 75, rowTemplateIntent, rowFlags);
      views.setPendingIntentTemplate(R.id.compactListViewWidget, rowTemplatePi);

      // This replaces the widget's whole view tree, so every setting above has to be applied on
      // each update.
      appWidgetManager.updateAppWidget(appWidgetId, views);
   }
}
