package unnamed;

import java.time.LocalDate;
import java.util.Set;

/** A habit from the habits JSON, with the rule deciding on which days it is due. */
public final class HabitRecord {
    public final String id;
    public final String title;
    public final String emoji;
    public final String reminderTime;
    public final String freqMode;
    public final Set<Integer> weekdays;
    public final int weeklyTarget;
    public final Set<Integer> lunarDays;
    public final int dailyTarget;
    public final String unit;

    public HabitRecord(String id, String title, String emoji, String reminderTime, String freqMode, Set<Integer> weekdays,
                       int weeklyTarget, Set<Integer> lunarDays, int dailyTarget, String unit) {
        this.id = id;
        this.title = title;
        this.emoji = emoji;
        this.reminderTime = reminderTime;
        this.freqMode = freqMode;
        this.weekdays = weekdays;
        this.weeklyTarget = weeklyTarget;
        this.lunarDays = lunarDays;
        this.dailyTarget = dailyTarget;
        this.unit = unit;
    }

    /**
     * A weekly quota can be met on any day. A lunar habit is due on its lunar days, any other on
     * its ISO weekdays (1 = Monday); an empty set means every day.
     */
    public boolean isScheduledOn(LocalDate date) {
        if ("weekly_quota".equals(freqMode)) {
            return true;
        }
        if (freqMode.contains("lunar")) {
            return lunarDays.isEmpty() || lunarDays.contains(LunarCalendar.calendar.toLunarDate(date).day);
        }
        return weekdays.isEmpty() || weekdays.contains(date.getDayOfWeek().getValue());
    }
}
