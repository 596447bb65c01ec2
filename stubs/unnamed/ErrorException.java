// Stand-in for androidx.window.core's WindowStrictModeException: records where a failed check was made.
package unnamed;

public final class ErrorException extends Exception {
    public ErrorException(String message) {
        super(message);
    }
}
