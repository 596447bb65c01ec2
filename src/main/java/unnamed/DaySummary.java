package unnamed;

/** Today's task counts and the headline shown on the lunar card widget. */
public final class DaySummary {
    public final int pending;
    public final int done;
    public final int overdue;
    public final String headline;

    public DaySummary(int pending, int done, int overdue, String headline) {
        this.pending = pending;
        this.done = done;
        this.overdue = overdue;
        this.headline = headline;
    }
}
