package unnamed;

/** One list as loadListInfo reads it: its code, colour, parent and pinned flag. */
public final class ListRow {
    public final String id;
    public final String displayName;
    public final String prefixCode;
    public final String color;
    public final String parentId;
    public final boolean pinned;

    public ListRow(String id, String displayName, String prefixCode, String color, String parentId, boolean pinned) {
        this.id = id;
        this.displayName = displayName;
        this.prefixCode = prefixCode;
        this.color = color;
        this.parentId = parentId;
        this.pinned = pinned;
    }
}
