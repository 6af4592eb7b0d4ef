// Stand-in for a Google Play services measurement flag holder that a content observer sets.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A flag that a content observer sets when its content changes.
 */
public final class ChangeFlag {
    public final AtomicBoolean changed = new AtomicBoolean();
}
