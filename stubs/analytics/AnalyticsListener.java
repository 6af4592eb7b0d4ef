// Stand-in for the Google Mobile Ads listener that reports ad events to Firebase Analytics (also a stand-in).
package analytics;

import com.google.android.gms.internal.measurement.MeasurementQueue;
import com.google.android.gms.internal.measurement.LogEventTask;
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
        MeasurementQueue queue = analytics.queue;
        queue.execute(new LogEventTask(queue, null, EVENT_AD_LOADED, null, false));
    }
}
