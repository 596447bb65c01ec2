/*
 * Scans the first size slots of the array and reports the first null slot's index to
 * Assertions.fail, then stops.
 */
package unnamed;

public abstract class ArrayNullChecks {
    public static void checkNoNullElements(Object[] array, int size) {
        int idx = 0;
        while (idx < size) {
            if (array[idx] == null) {
                Assertions.fail("at index " + idx);
                return;
            } else {
                idx++;
            }
        }
    }
}
