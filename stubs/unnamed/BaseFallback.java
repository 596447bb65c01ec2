// Stand-in for the (unidentified) superclass of ErrorFallback; it adds nothing either.
package unnamed;

public class BaseFallback {
}
