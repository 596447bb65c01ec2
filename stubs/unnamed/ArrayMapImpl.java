// Stand-in for androidx.collection's ArrayMap as the storage of an ArrayMap view (mode 0).
package unnamed;

public class ArrayMapImpl extends ArrayStorage {
}
