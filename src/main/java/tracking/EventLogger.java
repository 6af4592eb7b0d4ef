/*
 * Sends an event that has only a name: it takes the queue of the FirebaseAnalytics instance and
 * runs a LogEventTask on it, passing null and false for the remaining arguments.
 */
package tracking;

import android.content.Context;

import com.google.android.gms.internal.measurement.MeasurementQueue;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a named app event to analytics.
 */
public final class EventLogger {
    private EventLogger() {}

    public static void logEvent(Context context, String name) {
        MeasurementQueue analytics = FirebaseAnalytics.getInstance(context).queue;
        analytics.execute(new LogEventTask(analytics, null, name, null, false));
    }
}
