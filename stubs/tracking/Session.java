// Stand-in for a Firebase Crashlytics log session: keeps the log lines in memory, sends nothing.
package tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A crash-log session; its worker writes the log lines.
 */
public final class Session {

    public final Worker worker = new Worker();

    /**
     * Writes submitted events as log lines, one at a time, in the order submitted.
     */
    public static final class Worker {
        /** The log, oldest line first: "time message", time in ms since the reporter started. */
        public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

        public synchronized void submit(Event event) {
            // Unbounded here; Crashlytics keeps only the last 64 kB of log.
            lines.add(event.timestamp + " " + event.message);
        }
    }
}
