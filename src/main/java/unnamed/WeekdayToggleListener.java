package unnamed;

import android.content.DialogInterface;

import java.util.Set;

/** Custom repeat dialog: checking row which (Monday = 0) adds weekday which + 1 to the set, unchecking removes it. */
public final class WeekdayToggleListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Set<Integer> selectedDays;

    public WeekdayToggleListener(Set selectedDays) {
        this.selectedDays = selectedDays;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) selectedDays.add(which + 1);
        else selectedDays.remove(which + 1);
    }
}
