// Stand-in for Guava's Preconditions.badPositionIndex: the message for a position outside 0..size.
package unnamed;

public final class BoundsMessages {
    private BoundsMessages() {
    }

    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
