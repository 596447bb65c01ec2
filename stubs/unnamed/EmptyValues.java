// Stand-in for Kotlin's kotlin.collections.EmptyList / EmptySet / EmptyMap singletons, under the name the app's
// code uses.
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EmptyValues {
    private EmptyValues() {}

    public static final List LIST = Collections.emptyList();
    public static final Set SET = Collections.emptySet();
    public static final Map MAP = Collections.emptyMap();
}
