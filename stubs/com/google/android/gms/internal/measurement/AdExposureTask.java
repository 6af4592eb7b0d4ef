// Stand-in for the Google Analytics for Firebase ad-exposure task: records it in memory, sends nothing.
package com.google.android.gms.internal.measurement;

/**
 * Begins (action 1) or ends (action 0) the exposure of an ad unit.
 */
public final class AdExposureTask implements Runnable {
    public final MeasurementQueue queue;
    public final String adUnitId;
    public final int action;

    public AdExposureTask(MeasurementQueue queue, String adUnitId, int action) {
        this.queue = queue;
        this.adUnitId = adUnitId;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            queue.exposedAdUnits.add(adUnitId);
        } else {
            queue.exposedAdUnits.remove(adUnitId);
        }
    }
}
