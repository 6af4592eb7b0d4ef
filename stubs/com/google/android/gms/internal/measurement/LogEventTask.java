// Stand-in for the Google Analytics for Firebase log-event task: records the event in memory, sends nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Logs one event on the queue; the task is kept as the event's record.
 */
public final class LogEventTask implements Runnable {
    public final MeasurementQueue queue;
    /** Who logged it; null for the app itself. */
    public final String origin;
    public final String name;
    public final Bundle params;
    /** True when logged through the measurement API rather than by the app. */
    public final boolean viaApi;

    public LogEventTask(MeasurementQueue queue, String origin, String name, Bundle params, boolean viaApi) {
        this.queue = queue;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.viaApi = viaApi;
    }

    @Override
    public void run() {
        queue.events.add(this);
    }
}
