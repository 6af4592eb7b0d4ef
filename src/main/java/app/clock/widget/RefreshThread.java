/*
 * Background thread that sends a broadcast to one receiver class at wall-clock-aligned intervals.
 * It starts itself in the constructor and broadcasts once straight away. It then sleeps until the
 * next multiple of refreshInterval and broadcasts again only if the device is interactive on
 * waking. Setting stopped ends the loop after the current sleep.
 */
package app.clock.widget;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

public final class RefreshThread extends Thread {
    public final Context appContext;

    public final Intent intent;
    public final String action;
    public final PowerManager powerManager;
    /**
     * Volatile so a new interval set from another thread is seen by the next delay calculation.
     */
    public volatile long refreshInterval;
    public boolean stopped;

    public RefreshThread(Context context, Class<?> receiverClass, String action) {
        this.action = action;
        this.appContext = context.getApplicationContext();

        this.intent = new Intent(action);
        this.intent.setClass(appContext, receiverClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        this.refreshInterval = 10 * DateUtils.DAY_IN_MILLIS; // If not set, don't do any refreshes for a while
        this.stopped = false;

        // Starting here means every field must already be assigned, since run reads them.
        this.start();
    }


    @Override
    public final void run() {
        Log.d("r", "Starting refresh thread: " + this.action);
        outer:
        while (true) {
            this.appContext.sendBroadcast(this.intent);
            while (!this.stopped) {
                // Calculate delay until refresh, and wait
                long delay;
                synchronized (this) {
                    final long currTime = System.currentTimeMillis();
                    // Adds one more interval if less than half remains; e.g. interval 60000 at
                    // 50000 ms past a multiple gives 10000, raised to 70000.
                    delay = refreshInterval - (currTime % refreshInterval);
                    if(delay < refreshInterval / 2){
                        delay += refreshInterval;
                    }
                }
                try {
                    // An interrupted sleep is swallowed and falls through to the same interactive
                    // check, so it only wakes the thread early.
                    Thread.sleep(delay);
                } catch (InterruptedException ex) {
                }
                // Only refresh while the device is interactive; otherwise wait another interval
                if (this.powerManager.isInteractive()) {
                    continue outer;
                }
            }
            Log.d("r", "Stopping refresh thread: " + this.action);
            return;
        }
    }
}
