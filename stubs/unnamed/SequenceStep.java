// Stand-in for Kotlin's FilteringSequence (kind 0, Sequence.filter) and TransformingSequence (kind 1,
// Sequence.map), under the name the app's code uses.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SequenceStep implements Iterable<Object> {
    public final Iterable<?> source;
    public final Function1 function;
    public final int kind;

    public SequenceStep(Iterable<?> source, Function1 function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator<Object> iterator() {
        // Runs the function over the whole source at once, unlike Kotlin's sequences, which apply
        // it lazily.
        List<Object> out = new ArrayList<>();
        for (Object item : source) {
            if (kind == 0) {
                if (Boolean.TRUE.equals(function.invoke(item))) {
                    out.add(item);
                }
            } else {
                out.add(function.invoke(item));
            }
        }
        return out.iterator();
    }
}
