/*
 * An immutable bundle of today's habit counts, the current streak and one pending habit's title;
 * every field is final, so it cannot change once built.
 */
package unnamed;

/** Today's habit totals shown on the habit widget. */
public final class HabitStats {
    public final int total;
    public final int scheduled;
    public final int completed;
    public final int streak;
    public final String pendingTitle;

    public HabitStats(int total, int scheduled, int completed, int streak, String pendingTitle) {
        this.total = total;
        this.scheduled = scheduled;
        this.completed = completed;
        this.streak = streak;
        this.pendingTitle = pendingTitle;
    }
}
