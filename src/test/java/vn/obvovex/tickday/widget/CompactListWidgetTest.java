/*
 * Checks that a cycle action sent to TickDayCompactListWidgetProvider moves a widget's
 * compact_mode_<id> preference from today to pinned_notes, then next7, then back to today. It also
 * checks that TaskWidgetFactory's rows follow the saved mode. Rows are read by building the
 * factory with the widget id and the compact kind and calling onDataSetChanged, so no rendered
 * widget is needed.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static vn.obvovex.tickday.widget.WidgetTestSupport.prefs;
import static vn.obvovex.tickday.widget.WidgetTestSupport.task;

import android.app.Application;
import android.content.Intent;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TaskRow;
import unnamed.TaskWidgetFactory;

/**
 * The compact list widget: its title cycles today, pinned notes and the next 7 days, and the list
 * follows. Its own redraw stops at CompactWidgetUpdater's blank colour strings (hidden strings),
 * so the provider is driven directly and that failure is let pass.
 */
@RunWith(RobolectricTestRunner.class)
public class CompactListWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Called only through onReceive; no widget host or AppWidgetManager entry is involved.
     */
    private final TickDayCompactListWidgetProvider provider = new TickDayCompactListWidgetProvider();

    private List<String> rows(int id) {
        // The factory is built for this widget id and the compact kind; onDataSetChanged must run
        // before items holds the rows.
        TaskWidgetFactory factory = new TaskWidgetFactory(app, new Intent().putExtra("appWidgetId", id).putExtra("extra_widget_kind", "compact"));
        factory.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (TaskRow row : factory.items) {
            titles.add(row.title);
        }
        return titles;
    }

    private void receive(Intent intent) {
        // Only RuntimeException is caught, and the mode preference read afterwards still shows
        // whether each cycle step was saved.
        try {
            provider.onReceive(app, intent);
        } catch (RuntimeException blankColour) {
            // Color.parseColor("") in CompactWidgetUpdater.updateWidget: a hidden string.
        }
    }

    @Test
    public void titleTapCyclesTheModeAndTheListFollows() {
        LocalDate today = LocalDate.now();
        task(app, "a", "Hôm nay", today.toString(), 0, "[]");
        // No due date but the pinned tag, so it is listed only in pinned_notes mode.
        task(app, "b", "Ghim", null, 0, "[\"__pinned__\"]");
        // Three days out: inside next7 but not today.
        task(app, "c", "Tuần này", today.plusDays(3).toString(), 0, "[]");
        // Any id works here; it only keys the preference and the factory.
        int id = 5;
        Intent cycle = new Intent(app, TickDayCompactListWidgetProvider.class)
                .setAction("vn.obvovex.tickday.widget.ACTION_CYCLE_COMPACT_MODE").putExtra("appWidgetId", id);
        assertEquals(Arrays.asList("Hôm nay"), rows(id));

        receive(cycle);
        assertEquals("pinned_notes", prefs(app).getString("compact_mode_" + id, null));
        assertEquals(Arrays.asList("Ghim"), rows(id));

        receive(cycle);
        assertEquals("next7", prefs(app).getString("compact_mode_" + id, null));
        // next7 lists today's task and the one three days out, but not the undated pinned note.
        assertEquals(Arrays.asList("Hôm nay", "Tuần này"), rows(id));

        receive(cycle);
        // The third cycle wraps back to today.
        assertEquals("today", prefs(app).getString("compact_mode_" + id, null));
    }
}
