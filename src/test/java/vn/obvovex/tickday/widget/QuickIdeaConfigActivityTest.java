/*
 * Opens the Quick Idea widget's config screen for a widget registered in the shadow
 * AppWidgetManager, and drives its controls through package-visible fields and view positions.
 * Setup creates the database and stores Vietnamese before the activity starts, so the folder list
 * and the labels load in that language. The result stays RESULT_CANCELED until the card's last
 * button is pressed. That button writes preferences keyed with the widget id, redraws the widget
 * and returns RESULT_OK with the id.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.obvovex.tickday.widget.WidgetTestSupport.prefs;
import static vn.obvovex.tickday.widget.WidgetTestSupport.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.TaskUtils;
import vn.obvovex.tickday.R;

/** The Quick Idea widget's settings: folder, button mode, folder text and theme, saved for that widget. */
@RunWith(RobolectricTestRunner.class)
public class QuickIdeaConfigActivityTest {
    private QuickIdeaConfigActivity a;
    private LinearLayout card;
    private int id;

    @Before
    public void open() {
        // Opened and closed only so that the tables exist before the screen loads its folders.
        TaskUtils.openTickDayDatabase(RuntimeEnvironment.getApplication()).close();
        // Stored language read by the screen when it starts; the Vietnamese labels asserted later
        // depend on it.
        prefs(RuntimeEnvironment.getApplication()).edit().putString("app_language", "vi").commit();
        id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(TickDayQuickIdeaWidgetProvider.class, R.layout.widget_quick_idea);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickIdeaConfigActivity.class).putExtra("appWidgetId", id);
        a = Robolectric.buildActivity(QuickIdeaConfigActivity.class, intent).setup().get();
        // The card is reached by position: the first child of the content view, then its first
        // child. Reordering the layout breaks these lookups.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        card = (LinearLayout) root.getChildAt(0);
    }

    @Test
    public void savesTheChosenFolderAndModes() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Three folders are listed at first, and the row at index 1 is "list-work".
        assertEquals(3, a.listContainer.getChildCount());
        a.listContainer.getChildAt(1).performClick();
        assertEquals("list-work", a.selectedListId);
        a.snapFocusModeBtn.performClick();
        a.showShortTextBtn.performClick();
        a.darkThemeBtn.performClick();

        // The save button is the card's last child; pressing it stores everything and finishes.
        card.getChildAt(card.getChildCount() - 1).performClick();
        SharedPreferences p = prefs(a);
        assertEquals("list-work", p.getString("quick_idea_list_id_" + id, null));
        assertEquals("snap_focus", p.getString("quick_idea_layout_mode_" + id, null));
        assertTrue(p.getBoolean("quick_idea_show_folder_text_" + id, false));
        assertEquals("dark", p.getString("widget_theme_v2_" + id, null));
        // The widget is redrawn at once, and its orb text reflects the chosen mode and folder
        // text.
        assertEquals("📸 💡", text(shadowOf(AppWidgetManager.getInstance(a)).getViewFor(id), R.id.quickIdeaBtnOrb));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, shadowOf(a).getResultIntent().getIntExtra("appWidgetId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void templateAndNewFolderCreateAndSelectAFolder() {
        // Child 4 of the card is the template row: its child 0 adds the idea folder, and its child
        // 1 opens the naming dialog.
        LinearLayout templateRow = (LinearLayout) card.getChildAt(4);
        templateRow.getChildAt(0).performClick();
        assertEquals("💡 Ý tưởng", a.selectedListName);
        // Each created folder is added and selected, so the list grows from 3 to 4 here and to 5
        // below.
        assertEquals(4, a.listContainer.getChildCount());

        templateRow.getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Đi đường");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work so the new folder's selection and row are in place before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Đi đường", a.selectedListName);
        assertEquals(5, a.listContainer.getChildCount());
    }
}
