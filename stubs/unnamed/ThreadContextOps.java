// Stand-in for the three fold functions of kotlinx.coroutines.internal.ThreadContextKt: countAll counts the
// thread elements (ContextStateElement) of a context, restoreState finds the first one, updateState records each
// one in the ThreadState being folded.
package unnamed;

public final class ThreadContextOps {
    private ThreadContextOps() {
    }

    public static final FoldOperation countAll = new FoldOperation() {
        @Override
        public Object apply(Object countOrElement, Object element) {
            if (!(element instanceof ContextStateElement)) {
                return countOrElement;
            }
            int count = countOrElement instanceof Integer ? (Integer) countOrElement : 1;
            return count == 0 ? element : Integer.valueOf(count + 1);
        }
    };

    public static final FoldOperation restoreState = new FoldOperation() {
        @Override
        public Object apply(Object found, Object element) {
            if (found != null) {
                return found;
            }
            return element instanceof ContextStateElement ? element : null;
        }
    };

    public static final FoldOperation updateState = new FoldOperation() {
        @Override
        public Object apply(Object state, Object element) {
            if (element instanceof ContextStateElement) {
                ContextStateElement[] slots = ((ThreadState) state).elements;
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] == null) {
                        slots[i] = (ContextStateElement) element;
                        break;
                    }
                }
            }
            return state;
        }
    };
}
