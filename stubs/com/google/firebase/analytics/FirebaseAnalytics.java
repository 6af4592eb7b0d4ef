// Stand-in for Firebase Analytics: keeps events and user properties in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.MeasurementQueue;

/**
 * The process's analytics client; events go through its task queue.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The task queue that runs and records the analytics calls. */
    public final MeasurementQueue queue = new MeasurementQueue();

    private FirebaseAnalytics() {}

    /** The one client of this process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Sets a user property; a null value removes it. */
    public void setUserProperty(String name, String value) {
        // Firebase rejects overlong or invalid names and values; no check is made here.
        synchronized (queue) {
            if (value == null) {
                queue.userProperties.remove(name);
            } else {
                queue.userProperties.put(name, value);
            }
        }
    }
}
