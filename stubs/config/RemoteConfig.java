// Stand-in for Firebase Remote Config reads: values from the in-memory store, nothing fetched.
package config;

import android.content.Context;

import configsnapshot.ConfigSnapshot;
import configvalues.ConfigValues;

/**
 * Reads remote-config values: the activated value first, then the default.
 */
public final class RemoteConfig {

    /** The key whose value getMaximumAttemptCount gives. */
    public static final String RATING_MAXIMUM_ATTEMPT_COUNT = "rating_maximum_attempt_count";

    private final ConfigValues values;

    public RemoteConfig(Context context) {
        this.values = ConfigSnapshot.getInstance().configValues;
    }

    /** The value as a boolean; false when the key has no value. */
    public boolean getBoolean(String key) {
        String value = read(key, "Boolean");
        // Unlike Firebase, which also reads 1, yes and on as true, this takes only "true".
        return Boolean.parseBoolean(value);
    }

    /** The most times the rating prompt may be asked for; 0 when it has no value. */
    public long getMaximumAttemptCount() {
        String value = read(RATING_MAXIMUM_ATTEMPT_COUNT, "Long");
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    private String read(String key, String type) {
        String value = ConfigValues.readString(values.activatedConfigs, key);
        if (value != null) {
            values.notifyListeners(values.activatedConfigs.getConfigs(), key);
            return value;
        }
        value = ConfigValues.readString(values.defaultConfigs, key);
        if (value == null) {
            ConfigValues.logMissingValue(key, type);
        }
        return value;
    }
}
