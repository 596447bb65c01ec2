/*
 * Builds an immutable snapshot of an item by copying every field of an ItemSource into final
 * fields.
 */
package unnamed;

public final class ItemDraft {
    public final String itemId;
    public final String title;
    public final String listId;
    public final String body;
    public final ItemMetadata recurrence;
    public final String note;
    public final Boolean pinned;
    public final Boolean completed;
    public final Boolean archived;
    public final Integer priority;
    public final Integer sortOrder;

    public ItemDraft(ItemSource itemSource) {
        this.itemId = itemSource.itemId;
        this.title = itemSource.title;
        this.listId = itemSource.listId;
        this.body = itemSource.body;
        // The recurrence is cast to ItemMetadata here, so a source that holds any other type fails
        // at construction with ClassCastException.
        this.recurrence = (ItemMetadata) itemSource.recurrence;
        this.note = itemSource.note;
        // The boxed Boolean and Integer values are copied as they are, so a null in the source
        // stays null and means the value is unset.
        this.pinned = itemSource.pinned;
        this.completed = itemSource.completed;
        this.archived = itemSource.archived;
        this.priority = itemSource.priority;
        this.sortOrder = itemSource.sortOrder;
    }
}
