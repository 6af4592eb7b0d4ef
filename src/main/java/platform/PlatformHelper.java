package platform;

import android.util.Log;

/**
 * Platform-dependent helpers; subclasses use what newer platforms offer.
 */
public class PlatformHelper {

    /**
     * Fallback for platforms without suppressed exceptions (before API 19): the exception cannot be
     * attached to cause, so it is logged instead of being lost.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Passing exception as the throwable logs its stack trace; cause appears only as its
        // toString.
        Log.w("PlatformHelper", "Suppressed while handling " + cause, exception);
    }
}
