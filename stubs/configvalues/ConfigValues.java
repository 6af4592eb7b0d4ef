// Stand-in for the Firebase Remote Config value reader: reads in-memory values, fetches nothing.
package configvalues;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activated and default remote-config values, and the listeners told when an activated value
 * is used.
 */
public final class ConfigValues {

    /** Told each time the app uses an activated value. */
    public interface Listener {
        void onActivatedValueUsed(String key, Object configs);
    }

    /** Values activated from a fetch; nothing is fetched, so empty unless a test sets some. */
    public final ConfigSource activatedConfigs = new ConfigSource();
    /** Values loaded from res/xml/remote_config_defaults.xml. */
    public final ConfigSource defaultConfigs = new ConfigSource();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** The value of key in source, or null when absent. */
    public static String readString(ConfigSource source, String key) {
        return source.configs.get(key);
    }

    public void notifyListeners(Object configs, String key) {
        for (Listener listener : listeners) {
            listener.onActivatedValueUsed(key, configs);
        }
    }

    public static void logMissingValue(String key, String type) {
        Log.w("RemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
