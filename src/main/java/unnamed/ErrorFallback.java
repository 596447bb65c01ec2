/*
 * A subclass of BaseFallback that adds no members of its own.
 */
package unnamed;

public final class ErrorFallback extends BaseFallback {
}
