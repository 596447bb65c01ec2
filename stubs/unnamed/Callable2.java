// Stand-in for Kotlin's kotlin.jvm.functions.Function0 (a no-argument function), under the name the
// app's code uses; its one method is called call() (CameraActionTask, ExtensionProbeTask).
package unnamed;

public interface Callable2 {
    Object call();
}
