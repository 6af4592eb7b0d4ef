package tm.app.worldClock;

import android.app.Application;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TimeZone;

import app.clock.widget.RefreshThread;
import app.clock.widget.RefreshThreadRegistry;
import configsnapshot.ConfigSnapshot;
import storage.ClockStore;
import telemetry.Telemetry;

/**
 * Base of the Robolectric tests: each test gets a new MyApplication; the state that outlives one
 * test in the JVM (WorkManager, the widgets' statics and refresh threads, the stand-ins' records)
 * is reset after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public final void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Stores a clock as AddClockActivity does: the city as title, the zone's name as description. */
    protected final int addClock(String zoneId) {
        return ClockStore.addClock(app, zoneId, AddClockActivity.cityOf(zoneId), TimeZone.getTimeZone(zoneId).getDisplayName());
    }

    @After
    public final void resetProcessState() throws Exception {
        // Cleared by reflection because the field is private; the next test's application then
        // gets its own WorkManager.
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);

        // Statics outlive a test in the JVM; null makes the next build load that test's store.
        ClockWidgetUtils.cachedClocks = null;
        ClockWidgetUtils.sizeCache.clear();
        // Lists every widget class; a new class has to be added here, or its state leaks into
        // later tests.
        for (ClockWidgetUtils widget : new ClockWidgetUtils[] {new WorldClockWidget(), new WorldClockWidget2x1(),
                new WorldClockWidget1x1(), new WorldClockWidgetResizable(), new WorldClockWidgetResizable2Col()}) {
            widget.resetFirstItemIndex();
            widget.setLastUpdateTime(0);
            widget.setUpdatePending(false);
            widget.setAppWidgetManager(null);
        }
        // The same lock as onDisabled; each flag is set before its interrupt, so it is already set
        // when the thread wakes.
        synchronized (RefreshThreadRegistry.INSTANCE.threads) {
            for (RefreshThread thread : RefreshThreadRegistry.INSTANCE.threads.values()) {
                thread.stopped = true;
                thread.interrupt();
            }
            RefreshThreadRegistry.INSTANCE.threads.clear();
        }

        // Recorded events and values are cleared, so each test sees only its own.
        FirebaseAnalytics.getInstance(app).queue.events.clear();
        FirebaseAnalytics.getInstance(app).queue.userProperties.clear();
        ConfigSnapshot.getInstance().configValues.activatedConfigs.configs.clear();
        Telemetry.getInstance().session.logSession.worker.lines.clear();
    }
}
