/*
 * A continuation frame that stores each resumed result, sets the top bit of flags, and hands
 * itself to CoroutineSupport.resume.
 */
package unnamed;

public final class CoroutineState extends SuspendLambdaBase {
    public JobHandle target;
    public Object lastResult;
    public int flags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Integer.MIN_VALUE sets only the sign bit, leaving the other flag bits as they were.
        flags |= Integer.MIN_VALUE;
        return CoroutineSupport.resume(null, null, this);
    }

    public CoroutineState(ContinuationBase continuation) {
        super(continuation);
    }
}
