// Stand-in for Play services' zzf/zzi Handler on a Looper (TaskExecutors.MAIN_THREAD's handler).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
