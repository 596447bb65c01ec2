package unnamed;

import android.util.SparseArray;

public final class ValueTrieNode {

    public ValueTrieNode(int size) {
        children = new SparseArray(size);
    }

    // Stores the key at the end of the path given by its entries from "from" to "to".
    public final void insert(TrieKey key, int from, int to) {

        // Recurses one level per entry from "from" to "to" inclusive; the key lands on the node
        // for entry "to", replacing any earlier value.
        int id = key.keyAt(from);

        ValueTrieNode leaf;

        if (children == null) {
            leaf = null;
        } else {
            leaf = (ValueTrieNode) children.get(id);
        }

        if (leaf == null) {
            leaf = new ValueTrieNode(1);
            children.put(key.keyAt(from), leaf);
        }

        if (to > from) {
            leaf.insert(key, from + 1, to);
        } else {
            leaf.value = key;
        }
    }

    public final SparseArray children;

    public TrieKey value;

}
