/*
 * Walks a NodeList from its head along the next links and, as a NodeObserver, stays valid when the
 * node it is on gets removed. atStart marks that the next call must return the list head rather
 * than follow current.next.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeObserver implements Iterator {
    public Node current;
    public final NodeList list;
    public boolean atStart;

    public NodeIterator(NodeList list) {
        this.list = list;
        atStart = true;
    }

    @Override
    public final boolean hasNext() {
        if (atStart) {
            return this.list.head != null;
        }
        // After the start, there is a next element only while current exists and has a successor.
        return (this.current == null || this.current.next == null) ? false : true;
    }

    @Override
    public final Object next() {
        if (atStart) {
            atStart = false;
            this.current = this.list.head;
        } else {
            // Once past the end this returns null instead of throwing NoSuchElementException.
            this.current = this.current != null ? this.current.next : null;
        }
        return this.current;
    }

    @Override
    public final void onNodeRemoved(Node node) {
        // If the removed node is the current one, the cursor moves back to its predecessor, so the
        // next call follows that node's next link. If there is no predecessor, the iterator goes
        // back to the start state and the next call re-reads the head.
        if (node == this.current) {
            this.current = node.previous;
            this.atStart = this.current == null;
        }
    }
}
