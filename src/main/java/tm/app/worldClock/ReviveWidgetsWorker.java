/*
 * Periodic background job, scheduled every 15 minutes by MyApplication, that asks for a widget
 * refresh and always reports success, so no retry is scheduled.
 */
package tm.app.worldClock;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import widgetrefresh.WidgetRefresher;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

public class ReviveWidgetsWorker extends Worker {

    @Override
    public final Result doWork() {
        // Request a widget refresh
        WidgetRefresher.requestRefresh(getApplicationContext(), "app.worldClock.WIDGET_REFRESH");

        return Result.success(Data.EMPTY);
    }

    public ReviveWidgetsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
