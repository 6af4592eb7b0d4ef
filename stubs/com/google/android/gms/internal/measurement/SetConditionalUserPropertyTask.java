// Stand-in for the Google Analytics for Firebase set-conditional-user-property task: keeps it in memory, sends nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.Iterator;

/**
 * Sets a conditional user property, replacing one of the same name.
 */
public final class SetConditionalUserPropertyTask implements Runnable {
    public final MeasurementQueue queue;
    public final Bundle property;

    /** The int picked this action in the service's shared task class; this task has one action. */
    public SetConditionalUserPropertyTask(MeasurementQueue queue, Bundle property, int unused) {
        this.queue = queue;
        this.property = property;
    }

    @Override
    public void run() {
        String name = property.getString("name");
        for (Iterator<Bundle> it = queue.conditionalUserProperties.iterator(); it.hasNext(); ) {
            if (name != null && name.equals(it.next().getString("name"))) {
                it.remove();
            }
        }
        queue.conditionalUserProperties.add(new Bundle(property));
    }
}
