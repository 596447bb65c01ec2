/*
 * Scans the first size slots of an array and fails on the first null it finds, reporting that
 * index.
 */
package unnamed;

public abstract class ArrayChecks {

    public static void checkNoNulls(Object[] array, int size) {
        for (int i = 0; i < size; i++) {
            if (array[i] == null) {
                Assertions.fail(StringFormat.prefixed(i, "at index "));
                break;
            }
        }
    }
}
