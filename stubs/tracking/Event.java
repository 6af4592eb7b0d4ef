// Stand-in for a Firebase Crashlytics log entry: kept in memory, sent nowhere.
package tracking;

/**
 * One log message for a session, with its time in ms since the reporter started.
 */
public final class Event {
    public final Session session;
    public final long timestamp;
    public final String message;

    public Event(Session session, long timestamp, String message) {
        this.session = session;
        this.timestamp = timestamp;
        this.message = message;
    }
}
