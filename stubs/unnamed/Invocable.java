// Stand-in for Kotlin's Function0 as SqliteBatch implements it: invoke() runs the call.
package unnamed;

public interface Invocable {
    Object invoke();
}
