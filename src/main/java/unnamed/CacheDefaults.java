/*
 * Declares one integer constant, DEFAULT_VALUE, which the static initializer sets to 0.
 */
package unnamed;

import java.util.HashMap;

public abstract class CacheDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new HashMap<>();
    }
}
