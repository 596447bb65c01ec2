/*
 * Reuses two untyped fields for different roles depending on which methods are called. In list
 * use, operations is an Object array of method/argument pairs counted by count. After start,
 * operations holds a HandlerThread and handler holds its Handler, which post and quit rely on.
 * invoke reads the same fields as a HostHolder and a MethodHandler, so each caller must stick to
 * one of these uses.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Arrays;

public final class SqliteBatch implements WorkerPool, Invocable {

        public SqliteBatch() {
            // Eight slots hold four method/argument pairs before the first growth.
            this.operations = new Object[8];

            this.count = 0;
        }

        public Object handler;
        public Object operations;
        public int count;

        @Override
        public void quit() {
            HandlerThread thread = (HandlerThread) operations;
            if (thread != null) {
                thread.quit();
                // Clearing both fields lets quit be called again without effect, and a later start
                // creates a new thread.
                operations = null;
                handler = null;
            }
        }

        @Override
        public void post(final WorkerTask call) {
            ((Handler)this.handler).post(call.runnable);
        }

        // Entries are stored as alternating key/value slots.
        public void addOperation(String method,
                                 EntryValue arguments) {
            int targetLength = count + 1;
            Object[] operations = (Object[]) this.operations;
            int capacity = operations.length;
            int newLength = targetLength * 2;
            // For example, with count=4 the fifth pair needs 10 slots, which exceeds 8, so the
            // array is copied to the capacity ArrayCapacity.growCapacity(8, 10) returns.
            if (newLength > capacity) {
                this.operations = Arrays.copyOf(operations, ArrayCapacity.growCapacity(capacity, newLength));
            }
            operations = (Object[]) this.operations;
            int index = count;
            int slot = index * 2;
            operations[slot] = method;
            operations[slot + 1] = arguments;
            count = index + 1;
        }

        @Override
        public Object invoke() {
            HostHolder holder = (HostHolder) operations;
            MethodHandler methodHandler = (MethodHandler) handler;
            int numArguments = count + 1;
            ((JniHost) holder.host).dispatch(methodHandler, numArguments, false);
            return null;
        }

        @Override
        public void start() {
            operations = new HandlerThread("Sqflite", count);
            ((HandlerThread) operations).start();
            handler = new Handler(((HandlerThread) operations).getLooper());
        }

        /**
         * This constructor leaves both fields null and count 0, so start must run before post, and
         * addOperation cannot be used.
         */
        public SqliteBatch(int unused) {
        }
    }
