/*
 * Creates each home-screen widget through Robolectric's ShadowAppWidgetManager, reads the inflated
 * views for texts and visibility, and clicks controls to see which activity starts with which
 * extras. setUp sets app_language to vi before each test, so Vietnamese texts are the default, and
 * a test switches to en where it checks English. Widget data comes from the WidgetTestSupport task
 * helper and from sync meta entries. A redraw comes from an updater, an options change or
 * WidgetRenderer.updateAllWidgets, after which getViewFor is read again for the new view.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.obvovex.tickday.widget.WidgetTestSupport.click;
import static vn.obvovex.tickday.widget.WidgetTestSupport.prefs;
import static vn.obvovex.tickday.widget.WidgetTestSupport.task;
import static vn.obvovex.tickday.widget.WidgetTestSupport.text;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.QuickIdeaWidgetUpdater;
import unnamed.SyncManager;
import unnamed.TaskUtils;
import unnamed.WidgetRenderer;
import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;

/** The lunar card, quick bar, Quick Idea, habit and business card widgets, and the app-wide refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    /**
     * The date from which the expected texts are computed.
     */
    private final LocalDate today = LocalDate.now();
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadow of the manager; it creates widgets by provider and layout and returns each
        // widget's current view.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        prefs(app).edit().putString("app_language", "vi").commit();
    }

    private Intent started(Class<?> activity) {
        // Pops the next activity the application was asked to start and checks its class before
        // returning the intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void lunarCardShowsTodayAndItsTaskLine() {
        task(app, "t1", "Việc", today.toString(), 0, "[]");
        // Two days past due and still open, so it counts as one overdue task beside t1's one task
        // for today.
        task(app, "t0", "Cũ", today.minusDays(2).toString(), 0, "[]");
        int id = widgets.createWidget(TickDayLunarCardWidgetProvider.class, R.layout.widget_rich_calendar);
        View v = widgets.getViewFor(id);
        assertEquals(String.valueOf(today.getDayOfMonth()), text(v, R.id.txtSolarDay));
        assertEquals("⚠️ 1 quá hạn • 1 việc hôm nay", text(v, R.id.txtTaskDetails));
        assertTrue(text(v, R.id.txtGoodHours).startsWith("✨ Giờ tốt: "));

        click(v, R.id.btnMiniAdd);
        Intent add = started(WidgetQuickAddActivity.class);
        assertEquals(today.toString(), add.getStringExtra("extra_date_iso"));
        assertEquals(id, add.getIntExtra("appWidgetId", 0));
        click(v, R.id.lunarCardBody);
        assertEquals(today.toString(), started(MainActivity.class).getStringExtra("extra_date_iso"));
    }

    @Test
    public void quickBarShowsTheDateInTheAppLanguage() {
        prefs(app).edit().putString("app_language", "en").commit();
        int id = widgets.createWidget(TickDayQuickBarWidgetProvider.class, R.layout.widget_quickbar);
        View v = widgets.getViewFor(id);
        String day = today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);
        // With en, the date is the US short day name followed by day and month, each as two
        // digits.
        assertEquals(String.format(Locale.US, "%s, %02d/%02d", day, today.getDayOfMonth(), today.getMonthValue()), text(v, R.id.tv_widget_date));
        assertEquals("➕ Add quick task...", text(v, R.id.btn_widget_add_task));

        click(v, R.id.btn_widget_voice);
        assertTrue(started(WidgetQuickAddActivity.class).getBooleanExtra("extra_auto_voice", false));
    }

    @Test
    public void quickIdeaFollowsItsLayoutModeAndOpensItsSettings() {
        int id = widgets.createWidget(TickDayQuickIdeaWidgetProvider.class, R.layout.widget_quick_idea);
        View v = widgets.getViewFor(id);
        assertEquals("📸", text(v, R.id.quickIdeaBtnOrb));
        assertEquals("📁", text(v, R.id.quickIdeaBtnConfig));
        // The default layout mode shows the thought button; snap_focus hides it further down.
        assertEquals(View.VISIBLE, v.findViewById(R.id.quickIdeaBtnThought).getVisibility());

        prefs(app).edit().putString("quick_idea_layout_mode_" + id, "snap_focus")
                .putBoolean("quick_idea_show_folder_text_" + id, true).commit();
        // Redraws every Quick Idea widget with the per-id preferences just written.
        QuickIdeaWidgetUpdater.updateAllWidgets(app);
        v = widgets.getViewFor(id);
        // In snap_focus the orb shows both emoji, and show_folder_text adds text after the folder
        // emoji.
        assertEquals("📸 💡", text(v, R.id.quickIdeaBtnOrb));
        assertEquals(View.GONE, v.findViewById(R.id.quickIdeaBtnThought).getVisibility());
        assertTrue(text(v, R.id.quickIdeaBtnConfig).startsWith("📁 "));

        click(v, R.id.quickIdeaBtnConfig);
        assertEquals(id, started(QuickIdeaConfigActivity.class).getIntExtra("appWidgetId", 0));
    }

    @Test
    public void habitWidgetCountsTodaysHabitsAndGoesCompactWhenNarrow() {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(app);
        SyncManager.putMeta(db, "habits_tracker_v1", "[{\"id\":\"h1\",\"title\":\"Đọc sách\",\"emoji\":\"📚\",\"completed_dates\":[\"" + today + "\"]},"
                + "{\"id\":\"h2\",\"title\":\"Chạy bộ\",\"emoji\":\"🏃\"}]");
        db.close();
        int id = widgets.createWidget(TickDayHabitWidgetProvider.class, R.layout.widget_habit);
        View v = widgets.getViewFor(id);
        // h1 is done today and h2 is not, so the value is 1 of 2.
        assertEquals("1/2", text(v, R.id.habitValue));
        assertEquals("Thói quen", text(v, R.id.habitTitle));
        // The text after the bullet names h2, the habit still open today.
        assertEquals("🔥1 • 🏃 Chạy bộ", text(v, R.id.habitStatus));

        Bundle narrow = new Bundle();
        // A minimum width of 80 switches the widget to its compact layout.
        narrow.putInt("appWidgetMinWidth", 80);
        // Calls the provider's options hook directly, as a host would after a resize.
        widgets.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app), id, narrow);
        v = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, v.findViewById(R.id.habitCompact).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.habitFull).getVisibility());
        assertEquals("1/2", text(v, R.id.habitCompactValue));

        click(v, R.id.habitCompact);
        assertEquals("open_habits", started(MainActivity.class).getStringExtra("extra_widget_action"));
    }

    @Test
    public void businessCardOpensTheScanner() {
        int id = widgets.createWidget(TickDayBusinessCardWidgetProvider.class, R.layout.widget_business_card);
        View v = widgets.getViewFor(id);
        assertEquals("Quét danh thiếp", text(v, R.id.businessCardTitle));
        click(v, R.id.businessCardTap);
        assertEquals("scan_business_card", started(MainActivity.class).getStringExtra("extra_widget_action"));
    }

    /** The refresh the app asks for (refreshWidgets, setAppLanguage...) redraws every kind of widget. */
    @Test
    public void updateAllWidgetsRedrawsEveryKind() {
        int weekly = widgets.createWidget(TickDayWeeklyWidgetProvider.class, R.layout.widget_tickday_weekly_agenda_widget);
        int card = widgets.createWidget(TickDayBusinessCardWidgetProvider.class, R.layout.widget_business_card);
        int bar = widgets.createWidget(TickDayQuickBarWidgetProvider.class, R.layout.widget_quickbar);
        int habit = widgets.createWidget(TickDayHabitWidgetProvider.class, R.layout.widget_habit);
        // The weekly widget's selected date is 40 days ahead, and the language is switched to en
        // for the other widgets.
        prefs(app).edit().putString("app_language", "en").putString("selected_date_" + weekly, today.plusDays(40).toString()).commit();

        WidgetRenderer.updateAllWidgets(app);
        // The weekly label is asserted in its Vietnamese form with the selected date's month,
        // while the other three widgets show English.
        assertEquals("tháng " + today.plusDays(40).getMonthValue(), text(widgets.getViewFor(weekly), R.id.tickday_weekly_agenda_month_label_text_view));
        assertEquals("Scan Business Card", text(widgets.getViewFor(card), R.id.businessCardTitle));
        assertEquals("➕ Add quick task...", text(widgets.getViewFor(bar), R.id.btn_widget_add_task));
        assertEquals("Habits", text(widgets.getViewFor(habit), R.id.habitTitle));
    }
}
