package unnamed;

/** The editable item whose field values ItemDraft copies. */
public final class ItemSource {
    public String itemId;
    public String title;
    public String listId;
    public String body;
    public Object recurrence;
    public String note;
    public Boolean pinned;
    public Boolean completed;
    public Boolean archived;
    public Integer priority;
    public Integer sortOrder;
}
