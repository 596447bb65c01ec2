/*
 * Holds one ListNode; toString wraps the node's own text as Removed[...].
 */
package unnamed;

public final class Removed {
    public final ListNode value;

    public Removed(ListNode node) {
        this.value = node;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.value + ']';
    }
}
