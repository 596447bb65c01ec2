/*
 * Immutable holder filled once through its constructor. It carries everything one widget row
 * shows: the task's text, completion and priority, its due date and time as strings together with
 * the lunar flag and repeat rule, and the owning list's name and colour.
 */
package unnamed;

/** One row of a list widget: a task, or a countdown shown as a task. */
public final class TaskRow {
    public final String id;
    public final String title;
    public final boolean encrypted;
    public final boolean done;
    public final int priority;
    public final String dueDate;
    public final String dueTime;
    public final boolean lunarCalendar;
    public final String recurrenceRule;
    public final String listName;
    public final String listColor;

    public TaskRow(String id, String title, boolean encrypted, boolean done, int priority, String dueDate, String dueTime,
                   boolean lunarCalendar, String recurrenceRule, String listName, String listColor) {
        this.id = id;
        this.title = title;
        this.encrypted = encrypted;
        this.done = done;
        this.priority = priority;
        this.dueDate = dueDate;
        this.dueTime = dueTime;
        this.lunarCalendar = lunarCalendar;
        this.recurrenceRule = recurrenceRule;
        this.listName = listName;
        this.listColor = listColor;
    }
}
