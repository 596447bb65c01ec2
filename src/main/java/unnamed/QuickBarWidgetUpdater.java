/*
 * Renders the quick-bar home-screen widget: each instance shows today's weekday and date, the
 * lunar day and month, and four buttons that launch activities. updateAllWidgets looks up every
 * placed instance of the provider and calls updateWidget for each. updateWidget reads that
 * instance's saved settings and builds RemoteViews for the theme, opacity and app language. It
 * then wires the PendingIntents and pushes the views to the AppWidgetManager.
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

import java.time.LocalDate;
import java.util.Locale;

import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.TickDayQuickBarWidgetProvider;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public abstract class QuickBarWidgetUpdater {

  public static void updateAllWidgets(Context context) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    ComponentName thisWidget = new ComponentName(context, TickDayQuickBarWidgetProvider.class);
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
    // An empty id array means no instance is placed, so nothing is updated.
    if (appWidgetIds.length != 0) {
      for(int appWidgetId : appWidgetIds) {
        updateWidget(context, appWidgetManager, appWidgetId);
      }
    }

  }

  /**
   * Builds a complete RemoteViews on every call, since updateAppWidget at the end replaces
   * whatever the widget showed before.
   */
  public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    // Today is read once and reused for the labels, lunar conversion, URIs and extras, so all of
    // them agree on the date.
    LocalDate today = LocalDate.now();
    LunarDay lunarDay = LunarCalendar.calendar.toLunarDate(today);
    int lunarMonth = lunarDay.month;
    // Settings are read for this widget id alone.
    WidgetSettings settings = TaskUtils.readWidgetSettings(context, appWidgetId);
    boolean isLight = settings.isLightTheme();
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quickbar);

    // Apply the opacity setting to the background color of the root layout
    int opacityPercent = RangesKt.coerceIn(settings.opacityPercent, 0, 100);
    // Percent maps to 0..255 with integer division: 50% gives 12750 / 100 = 127, and 100% gives
    // 255.
    int alpha = RangesKt.coerceIn(opacityPercent * 255 / 100, 0, 255);
    
    // Only the alpha comes from the setting; the RGB is opaque white for the light theme or a dark
    // gray otherwise.
    int baseColor = isLight ? 0xFFFFFFFF : 0xFF1E1F24;
    int finalTintColor = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    views.setInt(R.id.widget_root, "setBackgroundColor", finalTintColor);


    int primaryTextColor = Color.parseColor(isLight ? "#111827" : "#F3F4F6");
    int secondaryTextColor = Color.parseColor(isLight ? "#6B7280" : "#9CA3AF");

    boolean isEnglish = TaskUtils.isEnglishLanguage(context);
    String dayOfWeekStr;
    if (isEnglish) {
      // getValue runs from 1 (Monday) to 7 (Sunday), so the default branch covers Sunday.
      switch (today.getDayOfWeek().getValue()) {
        case 1: dayOfWeekStr = "Mon"; break;
        case 2: dayOfWeekStr = "Tue"; break;
        case 3: dayOfWeekStr = "Wed"; break;
        case 4: dayOfWeekStr = "Thu"; break;
        case 5: dayOfWeekStr = "Fri"; break;
        case 6: dayOfWeekStr = "Sat"; break;
        default: dayOfWeekStr = "Sun"; break;
      }
    } else {
      switch (today.getDayOfWeek().getValue()) {
        case 1: dayOfWeekStr = "T2"; break;
        case 2: dayOfWeekStr = "T3"; break;
        case 3: dayOfWeekStr = "T4"; break;
        case 4: dayOfWeekStr = "T5"; break;
        case 5: dayOfWeekStr = "T6"; break;
        case 6: dayOfWeekStr = "T7"; break;
        default: dayOfWeekStr = "CN"; break;
      }
    }
    
    // Locale.US keeps the digits ASCII. The day comes before the month, so Monday the 5th of March
    // gives Mon, 05/03.
    final String formattedDate = String.format(Locale.US, "%s, %02d/%02d", dayOfWeekStr, today.getDayOfMonth(), today.getMonthValue());
    views.setTextViewText(R.id.tv_widget_date, formattedDate);
    views.setTextColor(R.id.tv_widget_date, primaryTextColor);

    // Lunar day and month are joined without zero padding, e.g. 8/1, followed by the language
    // suffix.
    String lunarText = lunarDay.day + "/" + lunarMonth + (isEnglish ? " Lunar" : " ÂL");
    String displayLunarText = "🌙 " + lunarText;
    views.setTextViewText(R.id.tv_widget_lunar, displayLunarText);

    String addTaskPlaceholder = isEnglish ? "➕ Add quick task..." : "➕ Thêm việc mới...";
    views.setTextViewText(R.id.btn_widget_add_task, addTaskPlaceholder);
    views.setTextColor(R.id.btn_widget_add_task, secondaryTextColor);

    Intent openAppIntent = new Intent(context, MainActivity.class);
    openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Each intent carries a data URI unique to its widget id, button and date, so the four
    // PendingIntents stay distinct and FLAG_UPDATE_CURRENT refreshes only the matching one's
    // extras.
    openAppIntent.setData(Uri.parse("tickday://quickbar_main/" + appWidgetId + "/" + today));
    openAppIntent.putExtra("extra_date_iso", today.toString());
    // Request codes are appWidgetId * 100 plus 85 to 88, one per button; widget 7 uses 785 to 788.
    PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, appWidgetId * 100 + 85, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    views.setOnClickPendingIntent(R.id.btn_widget_info, openAppPendingIntent);

    // The three quick-add buttons open the same activity and differ only in data URI and extras;
    // here extra_initial_note_mode is false for a task.
    Intent addTaskIntent = new Intent(context, WidgetQuickAddActivity.class);
    addTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    addTaskIntent.setData(Uri.parse("tickday://quickbar_task/" + appWidgetId + "/" + today));
    addTaskIntent.putExtra("appWidgetId", appWidgetId);
    addTaskIntent.putExtra("extra_date_iso", today.toString());
    addTaskIntent.putExtra("extra_initial_note_mode", false);
    PendingIntent addTaskPendingIntent = PendingIntent.getActivity(context, appWidgetId * 100 + 86, addTaskIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    views.setOnClickPendingIntent(R.id.btn_widget_add_task, addTaskPendingIntent);

    Intent addNoteIntent = new Intent(context, WidgetQuickAddActivity.class);
    addNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    addNoteIntent.setData(Uri.parse("tickday://quickbar_note/" + appWidgetId + "/" + today));
    addNoteIntent.putExtra("appWidgetId", appWidgetId);
    addNoteIntent.putExtra("extra_date_iso", today.toString());
    addNoteIntent.putExtra("extra_initial_note_mode", true);
    views.setOnClickPendingIntent(R.id.btn_widget_note, PendingIntent.getActivity(context, appWidgetId * 100 + 87, addNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    Intent voiceIntent = new Intent(context, WidgetQuickAddActivity.class);
    voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    voiceIntent.setData(Uri.parse("tickday://quickbar_voice/" + appWidgetId + "/" + today));
    voiceIntent.putExtra("appWidgetId", appWidgetId);
    voiceIntent.putExtra("extra_date_iso", today.toString());
    // The voice button sends extra_auto_voice instead of a note-mode flag.
    voiceIntent.putExtra("extra_auto_voice", true);
    PendingIntent voiceIntentPending = PendingIntent.getActivity(context, appWidgetId * 100 + 88, voiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    views.setOnClickPendingIntent(R.id.btn_widget_voice, voiceIntentPending);

    appWidgetManager.updateAppWidget(appWidgetId, views);
  }
}
