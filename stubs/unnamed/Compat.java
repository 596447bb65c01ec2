// Stand-in for Kotlin's kotlin.internal.PlatformImplementations: the platform-specific helpers picked by SDK.
package unnamed;

public abstract class Compat {
}
