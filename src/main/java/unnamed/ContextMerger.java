package unnamed;

public abstract class ContextMerger {
    public static ExecutionContext plus(final ExecutionContext context, final ExecutionContext other) {
        other.getClass();
        if (other == EmptyHolder.INSTANCE) {
            return context;
        }
        return (ExecutionContext) other.fold(context, new CombineFunction(1));
    }
}
