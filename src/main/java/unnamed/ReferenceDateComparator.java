/*
 * Orders CalendarEvents by how many days separate a fixed reference date from each event's next
 * occurrence, so sooner events sort first.
 */
package unnamed;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;

public final class ReferenceDateComparator implements Comparator {
    public final LocalDate referenceDate;

    public ReferenceDateComparator(LocalDate localDate) {
        this.referenceDate = localDate;
    }

    @Override
    public final int compare(Object first, Object second) {
        CalendarEvent calendarEvent = (CalendarEvent) first;
        LocalDate localDate = this.referenceDate;
        Long firstDays = Long.valueOf(ChronoUnit.DAYS.between(localDate, calendarEvent.nextOccurrence(localDate)));
        // For example, events 3 and 10 days away compare as negative, and events on the same day
        // compare as equal.
        return firstDays.compareTo(Long.valueOf(ChronoUnit.DAYS.between(localDate, ((CalendarEvent) second).nextOccurrence(localDate))));
    }
}
