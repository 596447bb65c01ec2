// Stand-in for kotlinx.coroutines.JobSupport.Finishing as JobCompletionUtil reads it: a job that is finishing,
// with the exception it finishes with (null: none yet) and whether waiting children may still resume it.
package unnamed;

public interface ExceptionHolder {
    Throwable getException();

    boolean isResumeAllowed();
}
