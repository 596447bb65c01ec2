// Stand-in for Play services' ConnectionTracker: binds and unbinds service connections.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import java.util.concurrent.Executor;

public class BindTracker {
    public boolean bind(Context context, String clientName, Intent intent, ServiceConnection connection, Executor executor) {
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context, ServiceConnection connection) {
        // Unlike Play services, this stub lets unbindService exceptions reach the caller.
        context.unbindService(connection);
    }
}
