// Stand-in for Kotlin's kotlin.coroutines.intrinsics.CoroutineSingletons under the constant name the fragments use
// (SUSPENDED: a suspending call has not finished yet).
package unnamed;

public enum CoroutineSingletons {
    SUSPENDED
}
