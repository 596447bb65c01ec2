// Stand-in for androidx.arch.core's SafeIterableMap: a linked list of Nodes, from head.
package unnamed;

public class NodeList {
    public Node head;
}
