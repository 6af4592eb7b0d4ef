// Stand-in for the Google Analytics for Firebase clear-conditional-user-property task: works in memory, sends nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.Iterator;

/**
 * Clears the conditional user properties of a name and logs the clear event when one is given.
 */
public final class ClearConditionalUserPropertyTask implements Runnable {
    public final MeasurementQueue queue;
    public final String name;
    public final String clearEventName;
    public final Bundle clearEventParams;

    /** The int picked this action in the service's shared task class; this task has one action. */
    public ClearConditionalUserPropertyTask(MeasurementQueue queue, String name, String clearEventName, Bundle clearEventParams, int unused) {
        this.queue = queue;
        this.name = name;
        this.clearEventName = clearEventName;
        this.clearEventParams = clearEventParams;
    }

    @Override
    public void run() {
        for (Iterator<Bundle> it = queue.conditionalUserProperties.iterator(); it.hasNext(); ) {
            if (name.equals(it.next().getString("name"))) {
                it.remove();
            }
        }
        if (clearEventName != null) {
            new LogEventTask(queue, null, clearEventName, clearEventParams, false).run();
        }
    }
}
