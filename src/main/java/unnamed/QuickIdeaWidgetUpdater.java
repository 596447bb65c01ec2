/*
 * Redraws the quick-idea home screen widget. updateAllWidgets looks up every placed instance of
 * the provider and calls updateWidget for each one. updateWidget reads the per-widget settings
 * (theme, opacity, target list, layout mode and whether to show the folder label) and builds a
 * RemoteViews with colours, button visibility and labels. It then attaches four launch
 * PendingIntents and pushes the result through AppWidgetManager. Each call rebuilds the whole view
 * from the stored settings, so it can be repeated at any time.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.time.LocalDate;
import java.util.regex.Pattern;

import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.R;
import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;
import vn.obvovex.tickday.widget.TickDayQuickIdeaWidgetProvider;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public abstract class QuickIdeaWidgetUpdater {
    public static void updateAllWidgets(Context context) {
        context.getClass();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, TickDayQuickIdeaWidgetProvider.class);
        int[] appWidgetIds = manager.getAppWidgetIds(componentName);
        appWidgetIds.getClass();
        // When no widget is placed, nothing is built.
        if (appWidgetIds.length == 0) {
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, manager, appWidgetId);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        context.getClass();
        WidgetSettings config = TaskUtils.readWidgetSettings(context, appWidgetId);
        boolean isLight = config.isLightTheme();
        Pair pair = TaskUtils.getQuickIdeaTarget(context, appWidgetId);
        String listId = (String) pair.first;
        String listName = (String) pair.second;
        String quickIdeaLayoutMode = TaskUtils.getQuickIdeaLayoutMode(context, appWidgetId);
        boolean isQuickIdeaShowFolderText = TaskUtils.isQuickIdeaShowFolderText(context, appWidgetId);
        // The "snap_focus" mode hides the thought and voice buttons and gives the orb a two-emoji
        // label. Every other mode value shows all buttons.
        boolean snapFocus = quickIdeaLayoutMode.equals("snap_focus");
        // The date is read once, so all three capture intents carry the same ISO yyyy-MM-dd value.
        LocalDate now = LocalDate.now();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_idea);
        // The percent is first clamped to 0..100 and then scaled to a 0..255 alpha with integer
        // division. For example, 80 gives 80*255/100 = 204, and 150 is clamped to 100 and gives
        // 255.
        int alpha = RangesKt.coerceIn(RangesKt.coerceIn(config.opacityPercent, 0, 100) * 255 / 100, 0, 255);
        remoteViews.setInt(R.id.quickIdeaRoot, "setBackgroundColor", isLight ? Color.argb(alpha, 255, 255, 255) : Color.argb(alpha, 30, 31, 36));
        // The three small buttons share one edge drawable picked by theme, while the orb always
        // keeps its own background.
        int buttonBackground = isLight ? R.drawable.bg_glass_edge_dark : R.drawable.bg_glass_edge;
        remoteViews.setInt(R.id.quickIdeaBtnThought, "setBackgroundResource", buttonBackground);
        remoteViews.setInt(R.id.quickIdeaBtnVoice, "setBackgroundResource", buttonBackground);
        remoteViews.setInt(R.id.quickIdeaBtnConfig, "setBackgroundResource", buttonBackground);
        remoteViews.setInt(R.id.quickIdeaBtnOrb, "setBackgroundResource", R.drawable.bg_thought_orb);
        // A single accent per theme colours both the orb text and the folder button text.
        int accentColor = isLight ? Color.parseColor("#B45309") : Color.parseColor("#FBBF24");
        remoteViews.setTextColor(R.id.quickIdeaBtnOrb, isLight ? Color.parseColor("#B45309") : Color.parseColor("#FBBF24"));
        remoteViews.setTextColor(R.id.quickIdeaBtnConfig, accentColor);
        remoteViews.setViewVisibility(R.id.quickIdeaBtnThought, snapFocus ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.quickIdeaBtnVoice, snapFocus ? View.GONE : View.VISIBLE);
        remoteViews.setTextViewText(R.id.quickIdeaBtnOrb, snapFocus ? "📸 💡" : "📸");
        // This removes one leading bracketed tag and the spaces after it. For example, "[Work]
        // Ideas" becomes "Ideas". The result, strippedName, is what the intents send as the list
        // name.
        String strippedName = TextUtils.trim(Pattern.compile("^\\[[^\\[\\]]+]\\s*").matcher(listName).replaceAll("")).toString();
        // This then strips leading symbol characters, unassigned code points and whitespace for
        // the on-screen label, so "💡 Ideas" becomes "Ideas".
        String displayName = TextUtils.trim(Pattern.compile("^[\\p{So}\\p{Cn}\\s]+").matcher(strippedName).replaceAll("")).toString();
        // A name made only of symbols would become empty, so the label falls back to the
        // bracket-stripped name.
        if (displayName.length() == 0) {
            displayName = strippedName;
        }
        if (isQuickIdeaShowFolderText) {
            String folderLabel = "📁 ";
            // Names longer than 7 characters keep only their first 6, plus an ellipsis. For
            // example, "Groceries" becomes "Grocer…".
            if (displayName.length() > 7) {
                folderLabel = folderLabel + TextUtils.trimEnd(TextUtils.take(6, displayName)).toString() + "…";
            } else {
                folderLabel = folderLabel + displayName;
            }
            remoteViews.setTextViewText(R.id.quickIdeaBtnConfig, folderLabel);
            // The label text is drawn smaller than the icon-only text set in the else branch.
            remoteViews.setFloat(R.id.quickIdeaBtnConfig, "setTextSize", 11.5f);
        } else {
            remoteViews.setTextViewText(R.id.quickIdeaBtnConfig, "📁");
            remoteViews.setFloat(R.id.quickIdeaBtnConfig, "setTextSize", 15.5f);
        }
        // Request codes appWidgetId*100 plus 91 to 94 give each button of each widget its own
        // PendingIntent, so widget 7 uses 791 to 794. FLAG_UPDATE_CURRENT replaces the extras, so
        // a redraw refreshes the date and list. The per-widget, per-list data URI also keeps the
        // intents distinct. The orb opens the quick-add screen with extra_auto_camera set.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (appWidgetId * 100) + 91, new Intent(context, WidgetQuickAddActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(Uri.parse("alenda://quick_idea_photo/" + appWidgetId + "/" + listId)).putExtra("appWidgetId", appWidgetId).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_auto_camera", true).putExtra("extra_initial_list_id", listId).putExtra("extra_initial_list_name", strippedName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnOrb, pendingIntent);
        // The thought button opens the same quick-add screen in note mode without any auto-start
        // extra.
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnThought, PendingIntent.getActivity(context, (appWidgetId * 100) + 92, new Intent(context, WidgetQuickAddActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(Uri.parse("alenda://quick_idea_capture/" + appWidgetId + "/" + listId)).putExtra("appWidgetId", appWidgetId).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_initial_list_id", listId).putExtra("extra_initial_list_name", strippedName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The config button carries only the widget id, because the settings screen identifies the
        // widget by that id.
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnConfig, PendingIntent.getActivity(context, (appWidgetId * 100) + 93, new Intent(context, QuickIdeaConfigActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(Uri.parse("alenda://quick_idea_config/" + appWidgetId)).putExtra("appWidgetId", appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The voice button is identical to the thought button except for extra_auto_voice.
        remoteViews.setOnClickPendingIntent(R.id.quickIdeaBtnVoice, PendingIntent.getActivity(context, (appWidgetId * 100) + 94, new Intent(context, WidgetQuickAddActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(Uri.parse("alenda://quick_idea_voice/" + appWidgetId + "/" + listId)).putExtra("appWidgetId", appWidgetId).putExtra("extra_date_iso", now.toString()).putExtra("extra_initial_note_mode", true).putExtra("extra_idea_widget_mode", true).putExtra("extra_auto_voice", true).putExtra("extra_initial_list_id", listId).putExtra("extra_initial_list_name", strippedName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Nothing appears on the home screen until this push. It replaces the widget's whole
        // previous RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
