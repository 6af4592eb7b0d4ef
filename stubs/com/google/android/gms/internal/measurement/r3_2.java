// Stand-in for a Google Play services measurement cached content reader that a content observer invalidates.
package com.google.android.gms.internal.measurement;

import java.util.HashSet;
import java.util.Set;

/**
 * A cached value guarded by a lock, a callback run when the cache is cleared, and its listeners.
 */
public final class r3_2 {
    public final Object ˢ = new Object();
    public volatile Object ˣ;
    public final Runnable ˠ;
    public final Set<Object> ˤ = new HashSet<>();

    public r3_2(Runnable callback) {
        this.ˠ = callback;
    }
}
