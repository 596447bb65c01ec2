/*
 * A ServiceConnection for one bound service that passes its callbacks on to every client
 * ServiceConnection held in the connections map. bindService binds through the host's tracker. On
 * success it posts message 1, keyed by config, which fires after the host's timeout. Both connect
 * and disconnect callbacks remove that message under the host's lock, store the binder and name,
 * and notify the clients. The state field is 3 while binding, 1 once connected and 2 otherwise.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BindingConnection implements ServiceConnection {
    public final BindingConfig config;
    public boolean bound;
    public final HashMap connections;
    public int state;
    public final BindingSupervisor bindingHost;
    public IBinder binder;
    public ComponentName componentName;

    public BindingConnection(BindingSupervisor bindingHost, BindingConfig config) {
        this.bindingHost = bindingHost;
        this.config = config;
        this.connections = new HashMap();
        this.state = 2;
    }

    public final void bindService(Executor executor, String clientName) {
        this.state = 3;
        // On API 31 and above, StrictMode is relaxed to permit unsafe intent launch for this bind.
        // The finally block restores the previous policy even if binding throws.
        final StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            BindingSupervisor bindingHost = this.bindingHost;
            BindTracker tracker = bindingHost.tracker;
            Context context = bindingHost.context;
            Intent intent = this.config.buildIntent(context);
            boolean isBound = tracker.bind(context, clientName, intent, this, executor);
            this.bound = isBound;
            if (isBound) {
                Handler handler = this.bindingHost.handler;
                // The message has what=1 and the config as its object. It is delivered after
                // timeoutMs unless a later connect or disconnect callback removes it.
                Message message = handler.obtainMessage(1, this.config);
                long timeoutMs = this.bindingHost.timeoutMs;
                handler.sendMessageDelayed(message, timeoutMs);
                return;
            }
            // A failed bind resets state to 2 and still calls unbind; an IllegalArgumentException
            // from unbind is ignored.
            this.state = 2;
            try {
                BindingSupervisor host = this.bindingHost;
                host.tracker.unbind(host.context, this);
            } catch (IllegalArgumentException unused) {
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // A dead binding is handled exactly like a disconnect: binder cleared, clients notified,
        // state set to 2.
        onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The lock is held while the clients are notified, so nothing else that takes the same
        // lock sees a half-updated binder or state.
        synchronized (bindingHost.lock) {
            bindingHost.handler.removeMessages(1, this.config);
            this.binder = binder;
            this.componentName = name;
            HashMap hashMap = this.connections;
            Collection<ServiceConnection> values = (Collection<ServiceConnection>) hashMap.values();
            for (ServiceConnection serviceConnection : values) {
                serviceConnection.onServiceConnected(name, binder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (bindingHost.lock) {
            bindingHost.handler.removeMessages(1, this.config);
            this.binder = null;
            // The component name is kept on disconnect even though the binder is cleared.
            this.componentName = name;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) connections.values()) {
                serviceConnection.onServiceDisconnected(name);
            }
            state = 2;
        }
    }
}
