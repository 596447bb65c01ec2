package unnamed;

import java.time.LocalTime;

/** An EARLY= reminder: so many days before the due date, at a time of day. */
public final class EarlyRule {
    public final int daysBefore;
    public final LocalTime time;

    public EarlyRule(int daysBefore, LocalTime time) {
        this.daysBefore = daysBefore;
        this.time = time;
    }
}
