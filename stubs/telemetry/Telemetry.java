// Stand-in for Firebase Crashlytics: keeps log lines in memory, sends nothing.
package telemetry;

import tracking.Tracker;

/**
 * The process's crash reporter; its session holds the custom log.
 */
public final class Telemetry {

    private static Telemetry instance;

    public final Tracker session = new Tracker();

    private Telemetry() {}

    /** The one crash reporter of this process. */
    public static synchronized Telemetry getInstance() {
        if (instance == null) {
            instance = new Telemetry();
        }
        return instance;
    }
}
