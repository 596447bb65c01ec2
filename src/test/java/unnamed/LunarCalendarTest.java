package unnamed;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The lunar calendar (UTC+7) that widgets and quick add use, through LunarCalendar.calendar. */
public class LunarCalendarTest {
    private static final LunarCalendar LUNAR = LunarCalendar.calendar;

    private static LocalDate d(String iso) {
        return LocalDate.parse(iso);
    }

    @Test
    public void toLunarDateOnKnownDates() {
        assertEquals(new LunarDay(1, 1, 2024, false), LUNAR.toLunarDate(d("2024-02-10")));
        // The day before Tết still belongs to the old lunar year.
        assertEquals(new LunarDay(30, 12, 2023, false), LUNAR.toLunarDate(d("2024-02-09")));
        assertEquals(new LunarDay(1, 1, 2025, false), LUNAR.toLunarDate(d("2025-01-29")));
        // 2023 had a leap 2nd month; the month after it is 3, not leap.
        assertEquals(new LunarDay(30, 2, 2023, false), LUNAR.toLunarDate(d("2023-03-21")));
        assertEquals(new LunarDay(1, 2, 2023, true), LUNAR.toLunarDate(d("2023-03-22")));
        assertEquals(new LunarDay(1, 3, 2023, false), LUNAR.toLunarDate(d("2023-04-20")));
    }

    @Test
    public void nextMatchingDateIncludesStartAndScansForward() {
        assertEquals(d("2024-02-10"), LunarCalendar.nextMatchingDate(d("2024-02-10"), Arrays.asList(1, 15)));
        assertEquals(d("2024-02-24"), LunarCalendar.nextMatchingDate(d("2024-02-11"), Arrays.asList(1, 15)));
        assertEquals(d("2024-02-11"), LunarCalendar.nextMatchingDate(d("2024-02-11"), Collections.emptyList()));
    }

    @Test
    public void findNextDateSkipsTheStartingMonth() {
        // From lunar 1/1/2024, skipping month 1, the next lunar 1st is 1/2/2024.
        assertEquals(d("2024-03-10"), LUNAR.findNextDate(d("2024-02-10"), Arrays.asList(1), 1));
    }

    @Test
    public void findDateByDayMonth() {
        assertEquals(d("2025-10-06"), LUNAR.findDateByDayMonth(d("2025-01-01"), 15, 8));
        // Month 2/2024 has a day 30; month 3/2024 has 29 days, so day 30 falls back to day 29.
        assertEquals(d("2024-04-08"), LUNAR.findDateByDayMonth(d("2024-01-01"), 30, 2));
        assertEquals(d("2024-05-07"), LUNAR.findDateByDayMonth(d("2024-01-01"), 30, 3));
        // The leap 6th month of 2025 (from 2025-07-25) is passed over for the next regular one.
        assertEquals(d("2026-07-14"), LUNAR.findDateByDayMonth(d("2025-07-01"), 1, 6));
    }
}
