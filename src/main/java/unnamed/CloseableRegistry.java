/*
 * Declares a closeable base type holding one shared, static, untyped map.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class CloseableRegistry implements Closeable {
    public static final HashMap entries = new HashMap();
}
