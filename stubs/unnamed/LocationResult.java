// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef (a captured mutable reference), under the name the
// app's code uses.
package unnamed;

import java.io.Serializable;

public final class LocationResult implements Serializable {
    public Object element;

    /** The flag the app passes is not used (ObjectRef has none). */
    public LocationResult(boolean unused) {}
}
