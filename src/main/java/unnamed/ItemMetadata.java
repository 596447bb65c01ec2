package unnamed;

/** The recurrence attached to an item draft. */
public final class ItemMetadata {
}
