// Stand-in for the Google Analytics for Firebase result receiver: hands an answer between threads in memory.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds one answer that a task gives and a caller waits for.
 */
public final class ResultHolder {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Object value;

    /** Gives the answer and wakes the waiting caller. */
    public void answer(Object value) {
        this.value = value;
        answered.countDown();
    }

    /** Waits up to timeoutMs for the answer; null when none came in time. */
    public Object await(long timeoutMs) {
        try {
            if (!answered.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return value;
    }

    /** The value when it is of the given class, else null. */
    public static Object castOrNull(Object value, Class<?> type) {
        return type.isInstance(value) ? value : null;
    }
}
