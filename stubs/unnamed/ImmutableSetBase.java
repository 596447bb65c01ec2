// Stand-in for Guava's ImmutableSet (RegularImmutableSet's superclass): a read-only set that copies into arrays.
package unnamed;

import java.util.AbstractSet;

public abstract class ImmutableSetBase extends AbstractSet {
    public abstract int copyIntoArray(Object[] array);
}
