package unnamed;

/** What the weekly widget marks on one day: open tasks, a lunar task, a countdown. */
public final class DayInfo {
    public final int pendingCount;
    public final boolean hasLunar;
    public final boolean hasCountdown;

    public DayInfo(int pendingCount, boolean hasLunar, boolean hasCountdown) {
        this.pendingCount = pendingCount;
        this.hasLunar = hasLunar;
        this.hasCountdown = hasCountdown;
    }
}
