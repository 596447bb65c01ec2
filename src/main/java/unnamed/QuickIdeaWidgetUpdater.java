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
import java.util.regex.Pattern;

import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;
import vn.obvovex.tickday.widget.TickDayQuickIdeaWidgetProvider;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/**
 * Renders the quick-idea home-screen widget. Each widget id reads its own settings, target list
 * and layout mode.
 */
public abstract class QuickIdeaWidgetUpdater {
    public static void updateAllWidgets(Context context) {
        context.getClass();
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, (Class<?>) TickDayQuickIdeaWidgetProvider.class);
        int[] appWidgetIds = instance.getAppWidgetIds(componentName);
        appWidgetIds.getClass();
        // No placed widgets means there is nothing to render.
        if (appWidgetIds.length == 0) {
            return;
        }
        for (int i : appWidgetIds) {
            updateWidget(context, instance, i);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        context.getClass();
        WidgetSettings config = TaskUtils.readWidgetSettings(context, i);
        boolean isDark = config.isLightTheme();
        Pair pair = TaskUtils.getQuickIdeaTarget(context, i);
        String str = (String) pair.first;
        String str2 = (String) pair.second;
        String quickIdeaLayoutMode = TaskUtils.getQuickIdeaLayoutMode(context, i);
        boolean isQuickIdeaShowFolderText = TaskUtils.isQuickIdeaShowFolderText(context, i);
        // In "snap_focus" mode the thought and voice buttons are hidden, and the orb shows both
        // emoji instead of the camera alone.
        boolean equals = quickIdeaLayoutMode.equals("snap_focus");
        LocalDate now = LocalDate.now();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_idea);
        // Opacity is a percentage, clamped to 0..100 and then scaled to an alpha byte. For
        // example, 50 gives 50*255/100 = 127 with integer division.
        int clamp = MathUtils.clamp(MathUtils.clamp(config.opacityPercent, 0, 100) * 255 / 100, 0, 255);
        remoteViews.setInt(R.id.quickIdeaRoot, "setBackgroundColor", isDark ? Color.argb(clamp, 255, 255, 255) : Color.argb(clamp, 30, 31, 36));
        int i2 = isDark ? R.drawable.bg_glass_edge_dark : R.drawable.bg_glass_edge;
        remoteViews.setInt(R.id.quickIdeaBtnThought, "setBackgroundResource", i2);
        remoteViews.setInt(R.id.quickIdeaBtnVoice, "setBackgroundResource", i2);
        remoteViews.setInt(R.id.quickIdeaBtnConfig, "setBackgroundResource", i2);
        remoteViews.setInt(R.id.quickIdeaBtnOrb, "setBackgroundResource", R.drawable.bg_thought_orb);
        int parseColor = isDark ? Color.parseColor("#B45309") : Color.parseColor("#FBBF24");
        remoteViews.setTextColor(R.id.quickIdeaBtnOrb, isDark ? Color.parseColor("#B45309") : Color.parseColor("#FBBF24"));
        remoteViews.setTextColor(R.id.quickIdeaBtnConfig, parseColor);
        remoteViews.setViewVisibility(R.id.quickIdeaBtnThought, equals ? 8 : 0);
        remoteViews.setViewVisibility(R.id.quickIdeaBtnVoice, equals ? 8 : 0);
        remoteViews.setTextViewText(R.id.quickIdeaBtnOrb, equals ? "📸 💡" : "📸");
        // Drops one leading bracketed tag such as "[x] " from the list name. The tag-stripped name
        // is also what gets passed to the activities below.
        String trim = TextUtils.trim(Pattern.compile("^\\[[^\\[\\]]+]\\s*").matcher(str2).replaceAll("")).toString();
        // Also strips leading symbols, unassigned code points and spaces. If that leaves nothing,
        // the name would go blank, so the tag-stripped name is used instead.
        String trim2 = TextUtils.trim(Pattern.compile("^[\\p{So}\\p{Cn}\\s]+").matcher(trim).replaceAll("")).toString();
        if (trim2.length() == 0) {
            trim2 = trim;
        }
        if (isQuickIdeaShowFolderText) {
            String str3 = "📁 ";
            // Names longer than 7 characters keep only their first 6, plus an ellipsis. For
            // example, "Groceries" becomes "Grocer…".
            if (trim2.length() > 7) {
                str3 = str3 + TextUtils.trimEnd(TextUtils.take(6, trim2)).toString() + "…";
            } else {
                str3 = str3 + trim2;
            }
            remoteViews.setTextViewText(R.id.quickIdeaBtnConfig, str3);
            remoteViews.setFloat(R.id.quickIdeaBtnConfig, "setTextSize", 11.5f);
        } else {
            remoteViews.setTextViewText(R.id.quickIdeaBtnConfig, "📁");
            remoteViews.setFloat(R.id.quickIdeaBtnConfig, "setTextSize", 15.5f);
        }
        // Request codes i*100+91..94 and the per-widget data URIs keep each button's PendingIntent
        // distinct, so one widget's extras never overwrite another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (i * 100) + 91, new Intent(context, (Class<?>) WidgetQuickAddActivity.class).setFlags(268468224).setData(Uri.parse("alenda://quick_idea_photo/" + i + "/" + str)).putExtra("appWidgetId", i).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_auto_camera", true).putExtra("extra_initial_list_id", str).putExtra("extra_initial_list_name", trim), 201326592);
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnOrb, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnThought, PendingIntent.getActivity(context, (i * 100) + 92, new Intent(context, (Class<?>) WidgetQuickAddActivity.class).setFlags(268468224).setData(Uri.parse("alenda://quick_idea_capture/" + i + "/" + str)).putExtra("appWidgetId", i).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_initial_list_id", str).putExtra("extra_initial_list_name", trim), 201326592));
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnConfig, PendingIntent.getActivity(context, (i * 100) + 93, new Intent(context, (Class<?>) QuickIdeaConfigActivity.class).setFlags(268468224).setData(Uri.parse("alenda://quick_idea_config/" + i)).putExtra("appWidgetId", i), 201326592));
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnVoice, PendingIntent.getActivity(context, (i * 100) + 94, new Intent(context, (Class<?>) WidgetQuickAddActivity.class).setFlags(268468224).setData(Uri.parse("alenda://quick_idea_voice/" + i + "/" + str)).putExtra("appWidgetId", i).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_auto_voice", true).putExtra("extra_initial_list_id", str).putExtra("extra_initial_list_name", trim), 201326592));
        appWidgetManager.updateAppWidget(i, remoteViews);
    }
}
