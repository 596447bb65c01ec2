/*
 * Runs one of three probes chosen by mode. Mode 0 checks through reflection that the window
 * extensions provider declares a public getWindowExtensions returning WindowExtensions, mode 1
 * always fails, and other modes pack a version into one BigInteger. Any throwable, checked or not,
 * leaves invoke unchanged.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;

import kotlin.jvm.functions.Function0;

public final class ExtensionProbeTask extends ProbeBase implements Function0 {
    public final int mode;
    public final Object payload;

    @Override
    public final Object invoke() {
        try {
            int mode = this.mode;
            Object payload = this.payload;
            switch (mode) {
                case 0:
                    ExtensionAdapter adapter = (ExtensionAdapter) payload;

                    // loadClass throws ClassNotFoundException when the class cannot be found; the
                    // getClass calls only force a NullPointerException on a null reference.
                    Class<?> providerClass = adapter.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    providerClass.getClass();

                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions");
                    Class extensionsClass = adapter.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    extensionsClass.getClass();

                    declaredMethod.getClass();
                    // Returns a Boolean that is true only when the return type matches exactly and
                    // the method is public.
                    return declaredMethod.getReturnType().equals(extensionsClass)
                            && Modifier.isPublic(declaredMethod.getModifiers());
                case 1:
                    ViewModelSupplier supplier = (ViewModelSupplier) payload;
                    throw new IllegalStateException("Can't access ViewModels from detached fragment");
                case 2:
                default:
                    VersionHolder version = (VersionHolder) payload;
                    // Each part gets 32 bits: (major<<64) | (minor<<32) | patch, so 1.2.3 gives
                    // 2^64 + 2·2^32 + 3. The parts stay apart only when each is non-negative and
                    // below 2^32.
                    return BigInteger.valueOf(version.major)
                            .shiftLeft(32)
                            .or(BigInteger.valueOf(version.minor))
                            .shiftLeft(32)
                            .or(BigInteger.valueOf(version.patch));
            }

        } catch (Throwable undeclared) {
            // The IllegalStateException from mode 1 also passes through here and is rethrown as it
            // is.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ExtensionProbeTask(Object payload, int mode) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }
}
