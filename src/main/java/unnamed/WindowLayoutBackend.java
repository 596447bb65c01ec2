/*
 * Tracks window layout listeners per Context, with all listeners of one context sharing a single
 * ActivityLayoutConsumer. The first listener for an Activity registers an extension callback, and
 * the registration is kept so it can be undone later. A non-Activity context's consumer is instead
 * fed one empty WindowLayoutInfo immediately. Removing the last listener of a context drops its
 * consumer and invokes the stored registration to unregister. The three maps are changed only
 * while the backend lock is held, and any throwable is rethrown unchecked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Reflection;

public final class WindowLayoutBackend implements WindowBackend {
    public final WindowLayoutComponent windowLayoutComponent;
    public final ExtensionAdapter extensionAdapter;
    /**
     * Guards all three maps. In removeListener the consumer's own lock is taken while this one is
     * held, so the order there is backend lock, then consumer lock.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Maps each context to its shared consumer. An entry exists while the context has at least one
     * listener.
     */
    public final LinkedHashMap consumersByContext = new LinkedHashMap();
    /**
     * Maps each listener to the context it was added with, which is how removeListener finds the
     * consumer.
     */
    public final LinkedHashMap contextsByListener = new LinkedHashMap();
    /**
     * Maps each consumer to its extension registration. Only consumers created for an Activity get
     * an entry.
     */
    public final LinkedHashMap registrations = new LinkedHashMap();

    public WindowLayoutBackend(WindowLayoutComponent windowLayoutComponent, ExtensionAdapter extensionAdapter) {
        this.windowLayoutComponent = windowLayoutComponent;
        this.extensionAdapter = extensionAdapter;
    }

    @Override
    public final void addListener(Context context, Executor taskExecutor, LayoutListener layoutListener) {
        try {
            LinkedHashMap linkedHashMap = this.consumersByContext;
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                ActivityLayoutConsumer activityLayoutConsumer = (ActivityLayoutConsumer) linkedHashMap.get(context);
                LinkedHashMap linkedHashMap2 = this.contextsByListener;
                boolean alreadyTracked;
                // An existing consumer already has its callback or initial layout, so only the
                // listener is attached and recorded.
                if (activityLayoutConsumer != null) {
                    activityLayoutConsumer.addConsumer(layoutListener);
                    linkedHashMap2.put(layoutListener, context);
                    alreadyTracked = true;
                } else {
                    alreadyTracked = false;
                }
                if (!alreadyTracked) {
                    ActivityLayoutConsumer activityLayoutConsumer2 = new ActivityLayoutConsumer(context);
                    linkedHashMap.put(context, activityLayoutConsumer2);
                    linkedHashMap2.put(layoutListener, context);
                    activityLayoutConsumer2.addConsumer(layoutListener);
                    // Only an Activity is registered with the extension. Other contexts get a
                    // single empty layout and no further updates from here.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        // Function reference that forwards each WindowLayoutInfo to the new
                        // consumer's accept method.
                        AcceptReference function1 = new AcceptReference(1, activityLayoutConsumer2, ActivityLayoutConsumer.class, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0, 0);
                        ConsumerRegistration registration = this.extensionAdapter.registerCallback(this.windowLayoutComponent, Reflection.getOrCreateKotlinClass(WindowLayoutInfo.class), activity, function1);
                        this.registrations.put(activityLayoutConsumer2, registration);
                    } else {
                        WindowLayoutInfo info = new WindowLayoutInfo(EmptyValues.LIST);
                        activityLayoutConsumer2.accept(info);
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        } catch (Throwable throwable) {
            // sneakyThrow itself throws the original throwable, checked or not. The throw keyword
            // here only ends the control flow of the catch.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void removeListener(LayoutListener listener) {
        try {
            LinkedHashMap linkedHashMap = this.consumersByContext;
            LinkedHashMap linkedHashMap2 = this.contextsByListener;
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                Context context = (Context) linkedHashMap2.get(listener);
                // Unknown listeners are ignored, as are listeners whose context no longer has a
                // consumer.
                if (context == null) return;
                ActivityLayoutConsumer activityLayoutConsumer = (ActivityLayoutConsumer) linkedHashMap.get(context);
                if (activityLayoutConsumer == null) return;
                Set set = activityLayoutConsumer.consumers;
                ReentrantLock reentrantLock2 = activityLayoutConsumer.lock;
                reentrantLock2.lock();
                try {
                    // The set is edited under the consumer's own lock, while the backend lock is
                    // also held.
                    set.remove(listener);
                } finally {
                    reentrantLock2.unlock();
                }
                linkedHashMap2.remove(listener);
                // The emptiness check runs after the consumer lock is released but still under the
                // backend lock.
                if (set.isEmpty()) {
                    linkedHashMap.remove(context);
                    ConsumerRegistration registration = (ConsumerRegistration) this.registrations.remove(activityLayoutConsumer);
                    // Consumers for non-Activity contexts have no registration, so nothing is
                    // invoked for them.
                    if (registration != null) {
                        // unregisters the extension callback
                        registration.target.invoke(registration.receiver, registration.args);
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged. Meanwhile the
        // generic signature lets a checked exception escape without being declared.
        throw (T) thrown;
    }
}
