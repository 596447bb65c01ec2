// Stand-in for Kotlin's kotlin.jvm.internal.Ref.BooleanRef (a captured mutable boolean), under the name the
// app's code uses.
package unnamed;

import java.io.Serializable;

public final class CompletionFlag implements Serializable {
    public boolean value;
}
