/*
 * Immutable holder filled once through its constructor. It carries what scheduling needs for one
 * task: its identity and title with the encrypted flag, its due date and time as strings, the
 * constant flag, the recurrence text and the minutes of advance reminder.
 */
package unnamed;

/** One open task that may need reminders, as rescheduleAllReminders reads it. */
public final class ReminderRow {
    public final String id;
    public final String title;
    public final boolean encrypted;
    public final String dueDate;
    public final String dueTime;
    public final boolean constant;
    public final String recurrence;
    public final int preRemindMinutes;

    public ReminderRow(String id, String title, boolean encrypted, String dueDate, String dueTime, boolean constant,
                       String recurrence, int preRemindMinutes) {
        this.id = id;
        this.title = title;
        this.encrypted = encrypted;
        this.dueDate = dueDate;
        this.dueTime = dueTime;
        this.constant = constant;
        this.recurrence = recurrence;
        this.preRemindMinutes = preRemindMinutes;
    }
}
