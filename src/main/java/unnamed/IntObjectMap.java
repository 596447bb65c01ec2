/*
 * Maps int keys to objects held in parallel arrays, where the first size slots are in use; DELETED
 * is a shared sentinel object. clone copies both arrays so the copy's slots change independently,
 * while the stored values stay shared.
 */
package unnamed;

public final class IntObjectMap implements Cloneable {
    public static final Object DELETED = new Object();
    public int[] keys;
    public Object[] values;
    public int size;

    @Override
    public final Object clone() {
        try {
            final IntObjectMap copy = (IntObjectMap) super.clone();
            // super.clone alone would share the arrays; cloning them keeps writes to one map out
            // of the other.
            copy.keys = this.keys.clone();
            copy.values = this.values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        int size = this.size;
        if (size <= 0) {
            return "{}";
        }
        // Reserves 28 characters per entry, so a size of 2 reserves 56.
        final StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[i]);
            sb.append('=');
            final Object value = this.values[i];
            // A map that holds itself prints a placeholder instead of recursing into its own
            // toString.
            if (value != this) {
                sb.append(value);
            }
            else {
                sb.append("(this Map)");
            }
        }
        return sb.append('}').toString();
    }
}
