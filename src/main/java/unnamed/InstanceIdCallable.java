/*
 * A Callable that returns the ML Kit SDK instance id read through the given SharedPrefManager.
 * Both switch branches make the same call, so the result does not depend on kind.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.Callable;

public final class InstanceIdCallable implements Callable {

    public final int kind;
    public final SharedPrefManager prefManager;

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return prefManager.getMlSdkInstanceId();
            default:
                return prefManager.getMlSdkInstanceId();
        }
    }

    public InstanceIdCallable(SharedPrefManager sharedPrefManager, int kind) {
        this.kind = kind;
        this.prefManager = sharedPrefManager;
    }
}
