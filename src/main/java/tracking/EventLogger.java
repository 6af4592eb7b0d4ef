package tracking;

import android.content.Context;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a named app event to analytics.
 */
public final class EventLogger {
    private EventLogger() {}

    public static void logEvent(Context context, String name) {
        j0_2 analytics = FirebaseAnalytics.getInstance(context).ʺ;
        analytics.ʿ(new s0_2(analytics, null, name, null, false));
    }
}
