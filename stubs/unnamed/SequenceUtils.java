// Stand-in for Kotlin's Sequence.toList() (kotlin.sequences.SequencesKt), under the name the app's code uses.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequenceUtils {
    private SequenceUtils() {}

    public static <T> List<T> toList(Iterable<T> sequence) {
        List<T> out = new ArrayList<>();
        for (T item : sequence) {
            out.add(item);
        }
        return out;
    }
}
