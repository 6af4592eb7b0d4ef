/*
 * Process-wide singleton that hands out one refresh thread per action string, creating and
 * starting it on the first request.
 */
package app.clock.widget;

import android.content.Context;

import java.util.HashMap;

public final class RefreshThreadRegistry {
    public final static RefreshThreadRegistry INSTANCE = new RefreshThreadRegistry();

    public final HashMap<String, RefreshThread> threads;

    public RefreshThreadRegistry() {
        this.threads = new HashMap<String, RefreshThread>();
    }

    /**
     * The context and receiver class matter only when the thread is created; later calls for the
     * same action return the existing thread unchanged.
     */
    public final RefreshThread getRefreshThread(final Context context, final Class<?> receiverClass, final String action) {
        // Can be called from any thread, synchronize
        synchronized (this.threads) {
            RefreshThread thread = this.threads.get(action);
            if (thread == null) {
                thread = new RefreshThread(context, receiverClass, action);
            }
            this.threads.put(action, thread);
            return thread;
        }
    }
}
