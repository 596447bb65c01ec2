/*
 * Concrete TaskQueue that adds nothing and inherits all its behaviour.
 */
package unnamed;

public final class DefaultRequest extends TaskQueue {
}
