package tm.app.worldClock;

import app.clock.widget.NotificationChannelHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import widgetrefresh.WidgetRefresher;

import androidx.work.Configuration;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import remoteconfig.RemoteConfigDefaults;

/**
 * Application entry point; also supplies the work runtime configuration through
 * Configuration.Provider.
 */
public class MyApplication extends Application implements Configuration.Provider {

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

        RemoteConfigDefaults.load(R.xml.remote_config_defaults, this, false);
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
            Configuration configuration = new Configuration.Builder().build();
            WorkManager.initialize(this.getApplicationContext(), configuration);
            try {
                workManager = WorkManager.getInstance(this.getApplicationContext());
            }
            catch (IllegalStateException ignore2) {
                // Still not available: skip scheduling the periodic refresh
                return;
            }

        }

        // Widget/notification refresh: periodic work request; the builder clamps interval and flex to the allowed minimums
        TimeUnit periodDuration = TimeUnit.MINUTES;
        // Example: 15 minutes gives 900000 ms, exactly the minimum.
        long debugLength = 15; // in min
        PeriodicWorkRequest refreshWorkRequest =
                new PeriodicWorkRequest.Builder(ReviveWidgetsWorker.class, debugLength, periodDuration).build();
        workManager.enqueue(refreshWorkRequest);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
