// Stand-in for Kotlin's Sequence.toList() (kotlin.sequences.SequencesKt), under the name the app's code uses.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequenceUtils {
    private SequenceUtils() {}

    public static List<Object> toList(Iterable<?> sequence) {
        List<Object> out = new ArrayList<>();
        for (Object item : sequence) {
            out.add(item);
        }
        return out;
    }
}
