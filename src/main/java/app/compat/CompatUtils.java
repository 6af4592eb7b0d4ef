/*
 * Static helpers that each wrap one platform call: a no-op, showing an activity over the lock
 * screen, and building a class loader.
 */
package app.compat;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class CompatUtils {

    public static void noop() {
        // do nothing
    }

    public static void showWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    /**
     * The returned loader searches dexPath before it delegates to parent.
     */
    public static DelegateLastClassLoader createLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
