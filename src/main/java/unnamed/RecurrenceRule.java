package unnamed;

import java.util.List;

/**
 * A parsed repeat rule. byDay holds ISO weekdays (1 = Monday), byMonthDay days of the month, both
 * ascending. fromCompletion is true for FROM=COMPLETION: the next date then counts from the day the task
 * was completed rather than from its due date.
 */
public final class RecurrenceRule {
    public final String freq;
    public final int interval;
    public final List byDay;
    public final List byMonthDay;
    public final Integer byMonth;
    public final boolean lunar;
    public final boolean fromCompletion;

    public RecurrenceRule(String freq, int interval, List byDay, List byMonthDay, Integer byMonth, boolean lunar, boolean fromCompletion) {
        this.freq = freq;
        this.interval = interval;
        this.byDay = byDay;
        this.byMonthDay = byMonthDay;
        this.byMonth = byMonth;
        this.lunar = lunar;
        this.fromCompletion = fromCompletion;
    }

    public boolean usesLunar() {
        return lunar;
    }
}
