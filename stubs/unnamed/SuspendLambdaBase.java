// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl: invokeSuspend goes on with the suspended
// function; once that finishes, the calling continuation is resumed with its result.
package unnamed;

public abstract class SuspendLambdaBase implements ContinuationBase {
    public final ContinuationBase completion;

    public SuspendLambdaBase(ContinuationBase completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (outcome != CoroutineSingletons.SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
