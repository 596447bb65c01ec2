// Stand-in for kotlinx-coroutines-android's AndroidExceptionPreHandler: the one CoroutineExceptionHandler that
// kotlinx's service loader finds on Android.
package unnamed;

public final class DefaultProvider {
}
