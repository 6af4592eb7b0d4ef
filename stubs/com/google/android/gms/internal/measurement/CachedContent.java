// Stand-in for a Google Play services measurement cached content reader that a content observer invalidates.
package com.google.android.gms.internal.measurement;

import java.util.HashSet;
import java.util.Set;

/**
 * A cached value guarded by a lock, a callback run when the cache is cleared, and its listeners.
 */
public final class CachedContent {
    public final Object lock = new Object();
    public volatile Object value;
    public final Runnable onCleared;
    public final Set<Object> listeners = new HashSet<>();

    public CachedContent(Runnable callback) {
        this.onCleared = callback;
    }
}
