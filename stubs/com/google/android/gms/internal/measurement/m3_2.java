// Stand-in for a Google Play services measurement flag holder that a content observer sets.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A flag that a content observer sets when its content changes.
 */
public final class m3_2 {
    public final AtomicBoolean ʺ = new AtomicBoolean();
}
