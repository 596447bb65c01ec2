/*
 * Picks one Compat at class load: LegacyCompat when the SDK level is known and below 34, otherwise
 * ModernCompat.
 */
package unnamed;

public abstract class PlatformSupport {
    public static final Compat compat = select(PlatformInfo.sdkInt);

    public PlatformSupport() {}

    public PlatformSupport(int unused) {}

    private static Compat select(Integer sdk) {
        if (sdk != null && sdk.intValue() < 34)
             return new LegacyCompat();

        return new ModernCompat();
    }
}
