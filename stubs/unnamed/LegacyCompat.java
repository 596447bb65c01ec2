// Stand-in for Kotlin's PlatformImplementations for an SDK below 34.
package unnamed;

public final class LegacyCompat extends Compat {
}
