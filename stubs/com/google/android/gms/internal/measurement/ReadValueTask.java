// Stand-in for the Google Analytics for Firebase getter task: answers from the in-memory queue, asks no server.
package com.google.android.gms.internal.measurement;

/**
 * Answers one of the queue's values into a result holder: selector 0 app instance id, 1 GMP app
 * id, 2 screen class, 4 screen name; any other selector answers null.
 */
public final class ReadValueTask implements Runnable {
    public final MeasurementQueue queue;
    public final ResultHolder result;
    public final int selector;

    public ReadValueTask(MeasurementQueue queue, ResultHolder result, int selector) {
        this.queue = queue;
        this.result = result;
        this.selector = selector;
    }

    @Override
    public void run() {
        String value;
        switch (selector) {
            case 0:
                value = queue.appInstanceId;
                break;
            case 1:
                value = queue.gmpAppId;
                break;
            case 2:
                value = queue.screenClass;
                break;
            case 4:
                value = queue.screenName;
                break;
            default:
                value = null;
                break;
        }
        result.answer(value);
    }
}
