/*
 * Renders the weekly agenda widget through the shadow AppWidgetManager and checks three things:
 * the drawn week strip, the per-widget week and selected-day preferences that clicks change, and
 * the rows the remote-views factory builds for the selected day. Tasks are inserted with
 * WidgetTestSupport.task before the widget is created, because creating it draws from the
 * database. Row clicks are sent as broadcasts with the list-row action, and the main looper is
 * idled before their effects are checked.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.obvovex.tickday.widget.WidgetTestSupport.click;
import static vn.obvovex.tickday.widget.WidgetTestSupport.prefs;
import static vn.obvovex.tickday.widget.WidgetTestSupport.status;
import static vn.obvovex.tickday.widget.WidgetTestSupport.task;
import static vn.obvovex.tickday.widget.WidgetTestSupport.text;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.TaskWidgetFactory;
import unnamed.WidgetRenderer;
import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.R;

/** The weekly agenda widget: its week strip, its list, its buttons and its row clicks. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyWidgetTest {
    private final LocalDate today = LocalDate.now();
    /**
     * Uses the same startOfWeek rule as the widget, so expected week dates agree with the drawn
     * strip.
     */
    private final LocalDate monday = WidgetRenderer.startOfWeek(today);
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** The rows the list service hands out for this widget. */
    private TaskWidgetFactory agenda(int id) {
        // The service is built with Robolectric, and its factory is asked for the given widget id,
        // as the launcher would do.
        TickDayWidgetRemoteViewsService service = Robolectric.setupService(TickDayWidgetRemoteViewsService.class);
        TaskWidgetFactory factory = (TaskWidgetFactory) service.onGetViewFactory(new Intent().putExtra("appWidgetId", id));
        // The factory loads its rows here; getCount and items are empty until this runs.
        factory.onDataSetChanged();
        return factory;
    }

    @Test
    public void drawsTheWeekAndTheSelectedDaysAgenda() {
        task(app, "t1", "Mua hoa", today.toString(), 0, "[]");
        task(app, "t2", "Ghi chú", today.toString(), 0, "[\"__note__\"]");
        int id = widgets.createWidget(TickDayWeeklyWidgetProvider.class, R.layout.widget_tickday_weekly_agenda_widget);
        View v = widgets.getViewFor(id);

        assertEquals("tháng " + today.getMonthValue(), text(v, R.id.tickday_weekly_agenda_month_label_text_view));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(v, R.id.tickday_weekly_agenda_today_button_text_view));
        // Index 0 is Monday and index 6 is Sunday; for example, Thursday's getValue() is 4, giving
        // cell 3.
        int i = today.getDayOfWeek().getValue() - 1;
        assertEquals(String.valueOf(today.getDayOfMonth()), text(v, TickDayWeeklyWidgetProvider.dayNumberIds[i]));
        // Today's cell shows its dot because a task is due today.
        assertEquals(View.VISIBLE, v.findViewById(TickDayWeeklyWidgetProvider.dayDotIds[i]).getVisibility());

        // Notes stay out of the agenda.
        TaskWidgetFactory rows = agenda(id);
        // Two tasks are due today, but the one tagged "__note__" is left out, so only one row
        // remains.
        assertEquals(1, rows.getCount());
        assertEquals("Mua hoa", rows.items.get(0).title);
    }

    @Test
    public void shiftsTheWeekSelectsADayAndJumpsBackToToday() {
        // monday + 7 is next Monday, and six more days give that week's Sunday, which next-week
        // navigation will show.
        LocalDate sunday = monday.plusDays(13);
        task(app, "t9", "Họp", sunday.toString(), 0, "[]");
        int id = widgets.createWidget(TickDayWeeklyWidgetProvider.class, R.layout.widget_tickday_weekly_agenda_widget);
        SharedPreferences p = prefs(app);

        click(widgets.getViewFor(id), R.id.tickday_weekly_agenda_next_week_button);
        // Next week moves the stored Monday by seven days.
        assertEquals(monday.plusDays(7).toString(), p.getString("week_monday_" + id, null));
        // The selected day moves by seven days along with the week.
        assertEquals(today.plusDays(7).toString(), p.getString("selected_date_" + id, null));
        View v = widgets.getViewFor(id);
        // The month label follows the selected day, which can fall in the next month.
        assertEquals("tháng " + today.plusDays(7).getMonthValue(), text(v, R.id.tickday_weekly_agenda_month_label_text_view));
        assertEquals(String.valueOf(sunday.getDayOfMonth()), text(v, TickDayWeeklyWidgetProvider.dayNumberIds[6]));

        // Selecting a day changes only the selected date; the shown week stays.
        click(v, TickDayWeeklyWidgetProvider.dayCellIds[6]);
        assertEquals(sunday.toString(), p.getString("selected_date_" + id, null));
        assertEquals(monday.plusDays(7).toString(), p.getString("week_monday_" + id, null));
        // A fresh factory reads the new selected date, so the agenda now lists the Sunday task.
        assertEquals("Họp", agenda(id).items.get(0).title);

        // The today button resets both the selected date and the week to the current ones.
        click(widgets.getViewFor(id), R.id.tickday_weekly_agenda_today_button);
        assertEquals(today.toString(), p.getString("selected_date_" + id, null));
        assertEquals(monday.toString(), p.getString("week_monday_" + id, null));
        // No task is due today in this test, so the agenda is empty.
        assertEquals(0, agenda(id).getCount());
    }

    @Test
    public void rowClicksTickTheTaskOrOpenTheAppAtIt() {
        task(app, "t1", "Mua hoa", today.toString(), 0, "[]");
        int id = widgets.createWidget(TickDayWeeklyWidgetProvider.class, R.layout.widget_tickday_weekly_agenda_widget);
        // One base intent carries the widget id, task id and date; each send copies it and adds
        // only the row action.
        Intent row = new Intent(app, TickDayWeeklyWidgetProvider.class)
                .setAction("vn.obvovex.tickday.widget.ACTION_LIST_ROW_CLICK")
                .putExtra("appWidgetId", id)
                .putExtra("extra_task_id", "t1")
                .putExtra("extra_date_iso", today.toString());

        app.sendBroadcast(new Intent(row).putExtra("extra_row_action", "toggle"));
        shadowOf(Looper.getMainLooper()).idle();
        // The "toggle" action marks the task done (status 1).
        assertEquals(1, status(app, "t1"));

        app.sendBroadcast(new Intent(row).putExtra("extra_row_action", "open"));
        shadowOf(Looper.getMainLooper()).idle();
        // The "open" action starts MainActivity instead of changing the task, passing the same
        // task id and date on.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t1", started.getStringExtra("extra_task_id"));
        assertEquals(today.toString(), started.getStringExtra("extra_date_iso"));
    }
}
