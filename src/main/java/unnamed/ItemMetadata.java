package unnamed;

/** The recurrence attached to an item draft, kept as its rule text. */
public final class ItemMetadata {
    public final String rule;

    public ItemMetadata(String rule) {
        this.rule = rule;
    }
}
