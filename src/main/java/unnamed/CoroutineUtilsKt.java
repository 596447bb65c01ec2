/*
 * Works on per-thread context state through fold passes over a CoroutineContext. readResult folds
 * with countAll starting from boxed 0. decodeResult turns that count into either the
 * noThreadElements marker or a ThreadState filled by updateState. restoreThreadContext takes what
 * decodeResult returned.
 */
package unnamed;

public abstract class CoroutineUtilsKt {
    public static final NamedMarker noThreadElements = new NamedMarker("NO_THREAD_ELEMENTS", 2);

    /**
     * The marker means nothing was stored, so nothing is restored; a ThreadState whose elements
     * array is empty returns at once.
     */
    public static final void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState != noThreadElements) {
            if (oldState instanceof ThreadState) {
                ThreadState state = (ThreadState) oldState;
                ContextStateElement[] elements = state.elements;
                int last = elements.length - 1;
                if (last >= 0) {
                    ContextStateElement element = elements[last];
                    throw null;
                }
                return;
            }
            Object accumulated = context.fold(null, ThreadContextOps.restoreState);
            accumulated.getClass();
            Assertions.throwUnexpected();
        }
    }

    public static final Object readResult(CoroutineContext context) {
        Object res = context.fold(Integer.valueOf(0), ThreadContextOps.countAll);
        res.getClass();
        return res;
    }

    public static final Object decodeResult(CoroutineContext context, Object countOrElement) {
        if (countOrElement == null) {
            countOrElement = readResult(context);
        }
        // Integer.valueOf(0) comes from the Integer cache, so this identity test matches a boxed
        // zero made through valueOf or autoboxing.
        if (countOrElement == Integer.valueOf(0)) {
            return noThreadElements;
        }
        if (countOrElement instanceof Integer) {
            return context.fold(new ThreadState(((Number) countOrElement).intValue(), context), ThreadContextOps.updateState);
        }
        Assertions.throwUnexpected();
        return null;
    }
}
