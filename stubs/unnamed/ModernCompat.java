// Stand-in for Kotlin's PlatformImplementations for SDK 34 or later (or no known SDK).
package unnamed;

public final class ModernCompat extends Compat {
}
