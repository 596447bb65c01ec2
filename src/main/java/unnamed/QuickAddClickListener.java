/*
 * Click handler for the widget quick-add dialogs, with its branch chosen by kind. Kind 0 reads a
 * date from a DatePickerDialog and opens an options menu, 1 picks a list from ConfigResult choices
 * and 2 picks a priority from an int array. Any other kind picks a repeat rule from a string
 * array. Each branch casts payload to the type its kind expects, writes the choice into activity
 * fields, and calls refreshLabels so the shown labels match. The two constructors take the same
 * values in different argument orders.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public final class QuickAddClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch; payload must have the matching type, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final WidgetQuickAddActivity activity;

    public QuickAddClickListener(Object payload, WidgetQuickAddActivity activity, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int kind = this.kind;
        final WidgetQuickAddActivity activity = this.activity;
        final Object payload = this.payload;
        switch (kind) {
            default: {
                final String[] options = (String[]) payload;
                // which is the index of the tapped item, so options must be in the same order as
                // the list shown.
                final String selected = options[which];
                // The list dialog is closed before any follow-up dialog opens.
                dialogInterface.dismiss();
                // The sentinel __CUSTOM__ opens a weekday picker instead of storing a rule. The
                // comparison is null-safe, so a null entry goes to the else branch and is stored.
                if (ColorMath.equalsNullSafe(selected, "__CUSTOM__")) {
                    final String[] dayLabels = {"", "", "", "", "", "", ""};
                    final String[] dayValues = {"", "", "", "", "", "", ""};
                    final List weekdays = RecurrenceRuleParser.icalWeekdays;
                    final RecurrenceRule rule = RecurrenceRuleParser.parse(activity.repeatRule);
                    Collection ruleDays;
                    LinkedHashSet selectedDays;
                    // The selection starts from the current rule's byDay days when there are any;
                    // otherwise it starts from the target date's weekday.
                    if (rule != null && !(ruleDays = rule.byDay).isEmpty()) {
                        selectedDays = new LinkedHashSet(ruleDays);
                    }
                    else {
                        final LocalDate targetDate = activity.targetDate;
                        // targetDate must be set by now. throwNotInitialized reports the missing
                        // value, and throw null ends the branch in any case.
                        if (targetDate == null) {
                            ColorMath.throwNotInitialized("targetDate");
                            throw null;
                        }
                        // getValue numbers the days Monday 1 to Sunday 7, so a Wednesday target
                        // seeds the set with 3.
                        final Integer[] days = {targetDate.getDayOfWeek().getValue()};
                        selectedDays = new LinkedHashSet(MapBuilder.mapCapacity(1));
                        selectedDays.add(days[0]);
                    }
                    final boolean[] checked = new boolean[7];
                    // Item i stands for weekday number i + 1, so the set {1, 5} starts with items
                    // 0 and 4 ticked.
                    for (int i = 0; i < 7; ++i) {
                        checked[i] = selectedDays.contains(i + 1);
                    }
                    // Both confirm listeners share the selectedDays set that the toggle listener
                    // edits, so they see the ticks made in this dialog. The positive and neutral
                    // buttons differ only in the last argument, 0 or 1.
                    new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("T\u00f9y ch\u1ec9nh ng\u00e0y trong tu\u1ea7n").setMultiChoiceItems((CharSequence[]) dayLabels, checked, new WeekdayToggleListener(selectedDays)).setPositiveButton("", new WeekdayConfirmListener(selectedDays, activity, dayValues, 0)).setNeutralButton("Theo ng\u00e0y ho\u00e0n th\u00e0nh", new WeekdayConfirmListener(selectedDays, activity, dayValues, 1)).show();
                }
                else {
                    // The rule is stored before it is parsed. A lunar rule turns lunarCalendar on,
                    // but a non-lunar rule leaves the flag as it was.
                    activity.repeatRule = selected;
                    final RecurrenceRule parsed = RecurrenceRuleParser.parse(selected);
                    if (parsed != null && parsed.lunar) {
                        activity.lunarCalendar = true;
                    }
                    activity.refreshLabels();
                }
                return;
            }
            case 1: {
                final ArrayList choices = (ArrayList) payload;
                // which indexes choices in the order shown; the list id and name are taken from
                // the same entry.
                activity.listId = ((ConfigResult) choices.get(which)).id;
                activity.listName = ((ConfigResult) choices.get(which)).name;
                // Hints are updated before the labels are refreshed.
                activity.updateHints();
                activity.refreshLabels();
                return;
            }

            case 0: {
                final DatePickerDialog datePickerDialog = (DatePickerDialog) payload;
                final DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.getClass();
                // DatePicker months count from 0 and LocalDate months from 1, so month 0 becomes
                // January.
                final LocalDate date = LocalDate.of(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                date.getClass();
                activity.targetDate = date;
                // Picking a date also switches the reminder on.
                activity.reminderEnabled = true;
                activity.refreshLabels();
                final List weekdays = RecurrenceRuleParser.icalWeekdays;
                final String describe = RecurrenceRuleParser.describe(activity.repeatRule);
                // A rule that describe cannot render yields no text instead of null.
                final String ruleText = describe == null ? "" : describe;
                final String timeText = activity.timeText;
                // The menu items are built from the current time text, rule text, lunar flag and
                // constant-alert flag, so they reflect the state right after the date change.
                final String[] items = {
                        StringFormat.concat3("\u23f0 Th\u1eddi gian (", timeText == null ? "" : timeText, ")"),
                        StringFormat.concat3("", ruleText, ")"),
                        StringFormat.concat3("\ud83c\udf19 T\u00ednh theo \u00c2m l\u1ecbch VN (", activity.lunarCalendar ? "" : "", ")"),
                        StringFormat.concat3("", activity.constantAlert ? "" : "", ")")};
                // A tap on an item goes to QuickAddOptionListener with code 3 for the same
                // activity.
                new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("").setItems((CharSequence[]) items, new QuickAddOptionListener(activity, 3)).show();
                return;
            }

            case 2: {
                final int[] values = (int[]) payload;
                // values[which] turns the tapped index into the stored priority.
                activity.priority = values[which];
                activity.refreshLabels();
                return;
            }
        }
    }

    /**
     * Sets the same fields as the first constructor; only the argument order differs.
     */
    public QuickAddClickListener(WidgetQuickAddActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }
}
