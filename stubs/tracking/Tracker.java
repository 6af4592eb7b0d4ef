// Stand-in for the Firebase Crashlytics core: keeps log lines in memory, sends nothing.
package tracking;

/**
 * The crash reporter's core: when it started and the session its log lines go to.
 */
public final class Tracker {
    /** Wall-clock time at which the reporter started; log times count from it. */
    public final long startTime = System.currentTimeMillis();
    public final Session logSession = new Session();
}
