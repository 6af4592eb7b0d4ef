package tm.app.worldClock;

import workmodel.WorkSpec;

import app.clock.widget.NotificationChannelHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import mathutil.MathUtils;

import workexecutor.TaskExecutor;

import java.util.concurrent.TimeUnit;

import widgetrefresh.WidgetRefresher;

import workruntime.Configuration;
import workruntime.ConfigurationBuilder;
import workruntime.ConfigurationProvider;
import workruntime.Logger;
import workruntime.PeriodicRequestBuilder;
import workruntime.RequestBuilder;
import workruntime.WorkRequest;

import workimpl.EnqueueAction;
import workimpl.EnqueueRunnable;
import workimpl.SettableFuture;
import workimpl.WorkManager;

import remoteconfig.RemoteConfigHelper;

/**
 * Application entry point; also supplies the work runtime configuration through
 * ConfigurationProvider.
 */
public class MyApplication extends Application implements ConfigurationProvider {

    @Override
    public final void onCreate() {
        super.onCreate();

        try {
            // Make sure AsyncTask is loaded early
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // Notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels must exist before any notification is posted on API 26+, so this runs
            // before updateNotifications below.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannelHelper.init();
            NotificationChannel digitalClockChannel = NotificationChannelHelper.digitalChannel(
                    getString(R.string.notification_channel_digital_clock)
            );
            notificationManager.createNotificationChannel(digitalClockChannel);

            // The analog notification is only built from API 31 on, so its channel is created only
            // there too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                NotificationChannelHelper.init();
                NotificationChannel analogClockChannel = NotificationChannelHelper.analogChannel(
                        getString(R.string.notification_channel_analog_clock)
                );
                notificationManager.createNotificationChannel(analogClockChannel);
            }
        }

        // Re-posts or cancels the pinned clock notifications to match the stored preferences at
        // every process start.
        NotificationClock.updateNotifications(this.getApplicationContext());

        refreshWidgetsAndNotificationsWorker();

        WidgetRefresher.requestRefresh(this, "app.worldClock.WIDGET_REFRESH");

        RemoteConfigHelper.initDefaults(R.xml.remote_config_defaults, this, false);
    }

    /**
     * Enqueues the periodic job that runs ReviveWidgetsWorker to keep widgets refreshed.
     */
    private void refreshWidgetsAndNotificationsWorker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The periodic refresh work is only scheduled from API level 26 on
            return;
        }

        WorkManager workManager;
        // getInstance throws IllegalStateException when the work runtime has no configuration yet;
        // the catch initializes it once and retries.
        try {
            workManager = WorkManager.getInstance(this.getApplicationContext());
        } catch (IllegalStateException ignore) {
            // WorkManager not initialized yet: initialize it with a default configuration and retry
            Configuration configuration = new Configuration(new ConfigurationBuilder());
            WorkManager.initialize(this.getApplicationContext(), configuration);
            try {
                workManager = WorkManager.getInstance(this.getApplicationContext());
            }
            catch (IllegalStateException ignore2) {
                // Still not available: skip scheduling the periodic refresh
                return;
            }

        }

        // Widget/notification refresh: periodic work request, interval and flex clamped to the allowed minimums
        TimeUnit periodDuration = TimeUnit.MINUTES;
        // Example: 15 minutes gives 900000 ms, exactly the minimum, so none of the warnings below
        // fire.
        long debugLength = 15; // in min
        RequestBuilder requestBuilder = new PeriodicRequestBuilder(ReviveWidgetsWorker.class);
        WorkSpec workSpec = requestBuilder.workSpec;
        long intervalMillis = periodDuration.toMillis(debugLength);
        String tag = WorkSpec.TAG;
        long minInterval = 900000L;
        if (intervalMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        // Interval is clamped up to at least 900000 ms (15 minutes).
        long interval = intervalMillis < 900000L ? 900000L : intervalMillis;
        // The flex duration starts from the same clamped value as the interval
        long flexMillis = intervalMillis < 900000L ? 900000L : intervalMillis;
        if (interval < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.intervalDuration = interval >= 900000L ? interval : minInterval;
        if (flexMillis < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > workSpec.intervalDuration) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + interval);
        }
        // Flex is kept within [300000, interval]; with 15 minutes both bounds give 900000 ms.
        workSpec.flexDuration = MathUtils.coerceIn(flexMillis, 300000L, workSpec.intervalDuration);
        WorkRequest refreshWorkRequest = (WorkRequest) requestBuilder.build();
        SettableFuture operation = new SettableFuture();
        // The enqueue runs on the work manager's background executor; operation is completed there
        // and is not awaited here.
        EnqueueAction enqueueAction = new EnqueueAction(refreshWorkRequest, workManager, operation);
        ((TaskExecutor) workManager.taskExecutor).backgroundExecutor.execute(
                new EnqueueRunnable(workManager, operation, enqueueAction, refreshWorkRequest));
    }
}
