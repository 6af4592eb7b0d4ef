package tm.app.worldClock;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executor;

import config.RemoteConfig;
import prefs.WidgetPrefsStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app start: channels, notifications, periodic refresh work, remote-config defaults. */
public class MyApplicationTest extends AppTest {

    @Test
    public void startSetsUpNotificationsAndRefreshWorkThatRebuildsWidgets() throws Exception {
        // Runs work on the test thread when the main looper idles, not on WorkManager's threads.
        Executor now = Runnable::run;
        // The same inline executor serves as both the work executor and the task executor, so no
        // WorkManager thread runs anything during the test.
        Configuration config = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // setDelegate replaces the instance that WorkManager.getInstance returns, which overrides
        // the configuration the test application gives, where work never runs.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(now), true));
        // On newer API levels, posting a notification needs this runtime permission.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        addClock("Asia/Tokyo");
        var widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(WorldClockWidget2x1.class, R.layout.widget_2x1);
        var prefs = app.getSharedPreferences(WidgetPrefsStore.getPreferencesName(app), 0);
        prefs.edit().putBoolean(app.getString(R.string.pref_display_notification_digital_clocks_key), true).commit();

        // onCreate is called again on the application that already exists, so the start logic runs
        // after the clock, the widget and the preference are in place.
        app.onCreate();
        var notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("Digital Clock"));
        assertNotNull(notifications.getNotificationChannel("Analog Clock"));
        assertNotNull(shadowOf(notifications).getNotification(2001));
        // The analog preference was never set, so only the digital notification, 2001, is posted.
        assertNull(shadowOf(notifications).getNotification(2002));
        assertTrue(new RemoteConfig(app).getBoolean("ads_should_display"));
        var work = WorkManager.getInstance(app).getWorkInfosByTag(ReviveWidgetsWorker.class.getName()).get();
        String id = work.get(0).getId().toString();
        // 15 * 60000 ms is 900000 ms, a fifteen-minute period, which is also WorkManager's minimum
        // interval for periodic work.
        assertEquals(15 * 60000, WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id).intervalDuration);
        ShadowLooper.idleMainLooper();

        // A run of the worker rebuilds the widget and the notification from the current settings.
        notifications.cancelAll();
        // The red colour is only stored here and nothing is refreshed, so the title can turn red
        // only through the worker's rebuild.
        prefs.edit().putInt(app.getString(R.string.pref_widget_font_color_key), Color.RED).commit();
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(ReviveWidgetsWorker.class));
        ShadowLooper.idleMainLooper();
        TextView title = widgets.getViewFor(widget).findViewById(R.id.list_item_title);
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertNotNull(shadowOf(notifications).getNotification(2001));
    }
}
