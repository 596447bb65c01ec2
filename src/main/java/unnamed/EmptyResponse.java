package unnamed;

/**
 * Concrete BaseItem that adds no fields or behaviour of its own.
 */
public final class EmptyResponse extends BaseItem {
}
