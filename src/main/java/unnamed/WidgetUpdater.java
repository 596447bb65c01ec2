/*
 * Refreshes every placed home-screen widget of the business-card provider by rebuilding its
 * RemoteViews. Background, colors and texts follow the widget's stored theme and opacity and the
 * app language, and a tap opens MainActivity to scan a business card. updateAll finds the widget
 * ids and calls updateWidget for each one, and updateWidget pushes the finished views to
 * AppWidgetManager.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayBusinessCardWidgetProvider;

public abstract class WidgetUpdater {
   public static void updateAll(Context context) {
      AppWidgetManager manager = AppWidgetManager.getInstance(context);
      ComponentName provider = new ComponentName(context, TickDayBusinessCardWidgetProvider.class);
      int[] appWidgetIds = manager.getAppWidgetIds(provider);
      // With no placed widgets, nothing is rebuilt.
      if (appWidgetIds.length != 0) {
         int length = appWidgetIds.length;

         for(int i = 0; i < length; ++i) {
            updateWidget(context, manager, appWidgetIds[i]);
         }
      }

   }

   public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
      WidgetSettings config = TaskUtils.readWidgetSettings(context, appWidgetId);
      boolean light = config.isLightTheme();
      boolean english = TaskUtils.isEnglishLanguage(context);
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_business_card);
      // The opacity percent is clamped to 0..100 and scaled to 0..255 with integer division. For
      // example, 50 gives 50*255/100 = 127, and 150 is cut to 100 and gives 255.
      int alpha = RangesKt.coerceIn(RangesKt.coerceIn(config.opacityPercent, 0, 100) * 255 / 100, 0, 255);
      int backgroundId = R.id.businessCardRoot;
      String setter = "setBackgroundColor";
      int background;
      // The light theme uses a white background and the dark theme the near-black 30,31,36, both
      // with the computed alpha.
      if (light) {
         background = Color.argb(alpha, 255, 255, 255);
      } else {
         background = Color.argb(alpha, 30, 31, 36);
      }

      views.setInt(backgroundId, setter, background);
      String color;
      if (light) {
         color = "#111827";
      } else {
         color = "#F3F4F6";
      }

      int titleColor = Color.parseColor(color);
      if (light) {
         color = "#0284C7";
      } else {
         color = "#38BDF8";
      }

      int subtitleColor = Color.parseColor(color);
      String title;
      // The language picks between the English and Vietnamese title and subtitle.
      if (english) {
         title = "Scan Business Card";
      } else {
         title = "Qu\u00e9t danh thi\u1ebfp";
      }

      views.setTextViewText(R.id.businessCardTitle, title);
      views.setTextColor(R.id.businessCardTitle, titleColor);
      String subtitle;
      if (english) {
         subtitle = "Rear Cam OCR \u2192 @People";
      } else {
         subtitle = "Camera sau \u2192 CRM @T\u00ean";
      }

      views.setTextViewText(R.id.businessCardSubtitle, subtitle);
      views.setTextColor(R.id.businessCardSubtitle, subtitleColor);
      Intent intent = new Intent(context, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Embedding the widget id in the data keeps each widget's intent distinct.
      intent.setData(Uri.parse("alenda://scan_business_card/" + appWidgetId));
      intent.putExtra("extra_widget_action", "scan_business_card");
      // The request code is unique per widget: id 7 gives 7*100+91 = 791, so widgets get separate
      // PendingIntents.
      views.setOnClickPendingIntent(R.id.businessCardTap, PendingIntent.getActivity(context, appWidgetId * 100 + 91, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
      appWidgetManager.updateAppWidget(appWidgetId, views);
   }
}
