/*
 * Grows a capacity to old + old/2 + 1 or, if that is still short, to the power of two at or above
 * minCapacity; overflow yields Integer.MAX_VALUE.
 */
package unnamed;

public abstract class ArrayCapacity {
    public static int growCapacity(int oldCapacity, int minCapacity)
    {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = (1 + (oldCapacity >> 1)) + oldCapacity;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) * 2;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
