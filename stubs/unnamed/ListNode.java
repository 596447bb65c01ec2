// Stand-in for a node of kotlinx.coroutines' LockFreeLinkedList of children: the child's job and the next node.
package unnamed;

public class ListNode {
    public JobImpl job;
    public ListNode next;
}
