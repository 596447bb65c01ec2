/*
 * Starts the list widgets' options screen for a widget id and checks four things: the screen
 * returns RESULT_OK at once, it shows stored or default values, its preview labels follow each
 * control, and save writes every setting under a key ending in the widget id. Delete removes the
 * widget's keys instead. Choices in list dialogs are made with choose, which always acts on the
 * latest AlertDialog, so it has to follow the row click that opens that dialog.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.obvovex.tickday.widget.WidgetTestSupport.prefs;
import static vn.obvovex.tickday.widget.WidgetTestSupport.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.obvovex.tickday.R;

/** The list widgets' settings screen: each control changes the preview, save stores them for the widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetOptionsActivityTest {
    private WidgetOptionsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetOptionsActivity.class).putExtra("appWidgetId", id);
        // The widget id travels as the "appWidgetId" extra. Each test uses its own id so the
        // stored _12 and _13 keys stay apart.
        return Robolectric.buildActivity(WidgetOptionsActivity.class, intent).setup().get();
    }

    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the list item at that index in the newest shown dialog.
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void editsAndSavesTheWidgetsSettings() {
        WidgetOptionsActivity a = open(12);
        View root = a.getWindow().getDecorView();
        // The result is already RESULT_OK on opening, unlike the Quick Idea config screen, which
        // starts as canceled.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Sáng", text(root, R.id.opt_theme_value));
        // Defaults with nothing stored: light theme and 90% opacity.
        assertEquals("90%", text(root, R.id.opt_opacity_pct));

        // One click on the theme row switches light to dark with no dialog.
        a.findViewById(R.id.opt_row_theme).performClick();
        assertEquals("Tối", text(root, R.id.opt_theme_value));
        ((SeekBar) a.findViewById(R.id.opt_seek_opacity)).setProgress(40);
        assertEquals("40%", text(root, R.id.opt_opacity_pct));
        ((Switch) a.findViewById(R.id.opt_switch_show_completed)).setChecked(false);
        // Turning off completed tasks hides the preview's completed row straight away.
        assertEquals(View.GONE, a.findViewById(R.id.preview_row_completed).getVisibility());
        a.findViewById(R.id.opt_row_font).performClick();
        // Item 2 in the font dialog is the large size.
        choose(2);
        assertEquals("Lớn", text(root, R.id.opt_font_value));
        a.findViewById(R.id.opt_row_lunar).performClick();
        choose(2);
        assertEquals("Ẩn dòng phụ Âm lịch", text(root, R.id.opt_lunar_value));

        a.findViewById(R.id.opt_btn_save).performClick();
        SharedPreferences p = prefs(a);
        assertEquals("dark", p.getString("widget_theme_v2_12", null));
        assertEquals(40, p.getInt("widget_opacity_percent_12", 0));
        assertFalse(p.getBoolean("show_completed_12", true));
        // show_details is never touched, yet it is stored as true, so save writes untouched
        // settings too.
        assertTrue(p.getBoolean("show_details_12", false));
        assertEquals("large", p.getString("widget_font_scale_12", null));
        assertEquals("hidden", p.getString("lunar_mode_12", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetDropsTheWidgetsOwnSettings() {
        // Stored before opening, so the screen has to load the widget's own value rather than the
        // default.
        prefs(RuntimeEnvironment.getApplication()).edit().putString("widget_theme_v2_13", "dark").commit();
        WidgetOptionsActivity a = open(13);
        assertEquals("Tối", text(a.getWindow().getDecorView(), R.id.opt_theme_value));
        a.findViewById(R.id.opt_btn_delete).performClick();
        // Delete removes the key instead of writing a default value.
        assertFalse(prefs(a).contains("widget_theme_v2_13"));
        assertTrue(a.isFinishing());
    }
}
