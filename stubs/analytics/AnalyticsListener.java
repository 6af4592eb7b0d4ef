// Stand-in for the Google Mobile Ads listener that reports ad events to Firebase Analytics (also a stand-in).
package analytics;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the banner's events to analytics.
 */
public final class AnalyticsListener {
    public static final String EVENT_AD_LOADED = "ad_loaded";

    public final FirebaseAnalytics analytics;

    public AnalyticsListener(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public void onAdLoaded() {
        j0_2 queue = analytics.ʺ;
        queue.ʿ(new s0_2(queue, null, EVENT_AD_LOADED, null, false));
    }
}
