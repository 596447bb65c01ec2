/*
 * One listener class serves every button of QuickIdeaConfigActivity, and the action code given at
 * construction picks the behavior. Code 0 closes the screen. Codes 1 to 6 each set the layout
 * mode, the folder-text flag or the theme on the activity and then refresh its button states. Any
 * other code saves the selected list and layout to SharedPreferences, stores the theme in the
 * widget settings, refreshes the Quick Idea widget or widgets, shows a confirmation toast, and
 * finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;

public final class QuickIdeaClickListener implements View.OnClickListener {
    public final int action;
    public final QuickIdeaConfigActivity activity;

    public QuickIdeaClickListener(QuickIdeaConfigActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Finishes without calling setResult in this branch.
                activity.finish();
                return;
            case 1:
                activity.layoutMode = "all_buttons";
                activity.updateButtonStates();
                return;
            case 2:
                activity.layoutMode = "snap_focus";
                activity.updateButtonStates();
                return;
            case 3:
                activity.showShortFolderText = false;
                activity.updateButtonStates();
                return;
            case 4:
                activity.showShortFolderText = true;
                activity.updateButtonStates();
                return;
            case 5:
                activity.selectedTheme = "dark";
                activity.updateButtonStates();
                return;
            case 6:
                activity.selectedTheme = "light";
                activity.updateButtonStates();
                return;
            // Any code outside 0 to 6 runs the save path.
            default:
                Context listContext = activity.getApplicationContext();
                int appWidgetId = activity.appWidgetId;
                String selectedListId = activity.selectedListId;
                String selectedName = activity.selectedListName;
                // Every save overwrites the unsuffixed keys, whichever widget is being set up.
                SharedPreferences.Editor listEditor = listContext.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit();
                listEditor.putString("quick_idea_list_id", selectedListId);
                listEditor.putString("quick_idea_list_name", selectedName);
                // Per-widget copies add the suffix "_" plus the id, so widget 12 writes
                // "quick_idea_list_id_12"; an id of 0 or below writes only the unsuffixed keys.
                if (appWidgetId > 0) {
                    String widgetSuffix = "_" + appWidgetId;
                    listEditor.putString("quick_idea_list_id".concat(widgetSuffix), selectedListId);
                    listEditor.putString("quick_idea_list_name".concat(widgetSuffix), selectedName);
                }
                // apply() commits asynchronously; the list settings and the layout settings go
                // through two separate editors on the same preferences file.
                listEditor.apply();
                Context layoutContext = activity.getApplicationContext();
                int layoutWidgetId = activity.appWidgetId;
                String buttonMode = activity.layoutMode;
                boolean showFolderText = activity.showShortFolderText;
                SharedPreferences.Editor layoutEditor = layoutContext.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit();
                layoutEditor.putString("quick_idea_layout_mode", buttonMode);
                layoutEditor.putBoolean("quick_idea_show_folder_text", showFolderText);
                if (layoutWidgetId > 0) {
                    String layoutSuffix = "_" + layoutWidgetId;
                    layoutEditor.putString("quick_idea_layout_mode".concat(layoutSuffix), buttonMode);
                    layoutEditor.putBoolean("quick_idea_show_folder_text".concat(layoutSuffix), showFolderText);
                }
                layoutEditor.apply();
                // Read-modify-write: the current settings are read, WidgetSettings.copy builds a
                // new value with the selected theme, and that value is saved for the same widget
                // id.
                WidgetSettings widgetConfig = TaskUtils.readWidgetSettings(activity.getApplicationContext(),
                        activity.appWidgetId);
                TaskUtils.saveWidgetSettings(activity.getApplicationContext(), activity.appWidgetId,
                        WidgetSettings.copy(widgetConfig, activity.selectedTheme, null, 0, null, false, false, 62));
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(activity.getApplicationContext());
                // An id of 0 refreshes every Quick Idea widget; any other id, including a negative
                // one, refreshes only that widget.
                if (activity.appWidgetId != 0) {
                    QuickIdeaWidgetUpdater.updateWidget(activity.getApplicationContext(), widgetManager,
                            activity.appWidgetId);
                } else {
                    QuickIdeaWidgetUpdater.updateAllWidgets(activity.getApplicationContext());
                }
                boolean isEn = TaskUtils.isEnglishLanguage(activity.getApplicationContext());
                StringBuilder sb = new StringBuilder();
                sb.append(isEn ? "\ud83d\udca1 Saved Quick Idea widget (\""
                        : "\ud83d\udca1 \u0110\u00e3 l\u01b0u c\u1ea5u h\u00ecnh Quick Idea (\"");
                sb.append(activity.selectedListName);
                sb.append("\")");
                Toast.makeText(activity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                // A widget configuration activity returns RESULT_OK with the appWidgetId extra so
                // the host completes placement of the widget.
                Intent resultValue = new Intent().putExtra("appWidgetId", activity.appWidgetId);
                activity.setResult(Activity.RESULT_OK, resultValue);
                activity.finish();
                return;
        }
    }
}
