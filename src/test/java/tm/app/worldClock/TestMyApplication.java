package tm.app.worldClock;

import androidx.work.Configuration;

/**
 * MyApplication in the tests (Robolectric picks it by its name): its WorkManager runs outside its
 * default process, so work stays enqueued and never runs by itself in the middle of a test.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Built anew on each call. MyApplicationTest installs its own WorkManager when work must
        // run.
        return new Configuration.Builder().setDefaultProcessName("tests-run-no-work").build();
    }
}
