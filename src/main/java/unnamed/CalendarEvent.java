package unnamed;

import java.time.LocalDate;
import java.time.YearMonth;

/**
 * A countdown event on a solar or lunar day and month. A yearly event (or one without a year)
 * recurs every year; otherwise it happens once, in its year.
 */
public final class CalendarEvent {
    public final String id;
    public final String title;
    public final String emoji;
    public final int day;
    public final int month;
    public final Integer year;
    public final boolean isLunar;
    public final boolean repeatYearly;
    public final boolean builtIn;

    public CalendarEvent(String id, String title, String emoji, int day, int month, Integer year, boolean isLunar,
                         boolean repeatYearly, boolean builtIn) {
        this.id = id;
        this.title = title;
        this.emoji = emoji;
        this.day = day;
        this.month = month;
        this.year = year;
        this.isLunar = isLunar;
        this.repeatYearly = repeatYearly;
        this.builtIn = builtIn;
    }

    private boolean once() {
        return !repeatYearly && year != null;
    }

    /**
     * The first date from from on when the event happens; a one-off event gives its own date even
     * when that is past. A lunar day 30 falls on day 29 in a month without day 30.
     */
    public LocalDate nextOccurrence(LocalDate from) {
        LunarCalendar lunar = LunarCalendar.calendar;
        if (isLunar) {
            if (once()) {
                LocalDate newYear = lunar.findDateByDayMonth(LocalDate.of(year, 1, 1), 1, 1);
                return lunar.findDateByDayMonth(newYear, day, month);
            }
            return lunar.findDateByDayMonth(from, day, month);
        }
        int targetMonth = Math.max(1, Math.min(12, month));
        int targetYear = once() ? year : from.getYear();
        LocalDate date = dateIn(targetYear, targetMonth);
        if (!once() && date.isBefore(from)) {
            date = dateIn(targetYear + 1, targetMonth);
        }
        return date;
    }

    private LocalDate dateIn(int targetYear, int targetMonth) {
        YearMonth yearMonth = YearMonth.of(targetYear, targetMonth);
        return yearMonth.atDay(Math.max(1, Math.min(day, yearMonth.lengthOfMonth())));
    }

    public boolean occursOn(LocalDate date) {
        if (isLunar) {
            LunarDay lunarDay = LunarCalendar.calendar.toLunarDate(date);
            int target = Math.max(1, Math.min(day, 30));
            if (lunarDay.isLeap || lunarDay.month != month || (lunarDay.day != target && !(target == 30 && lunarDay.day == 29))) {
                return false;
            }
        }
        return nextOccurrence(date).equals(date);
    }
}
