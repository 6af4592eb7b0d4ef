// Stand-in for a Firebase Remote Config container: values held in memory, nothing fetched.
package configvalues;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One set of remote-config values (defaults or activated), key to string value.
 */
public final class ConfigSource {
    /** The values; tests may put activated values here. */
    public final Map<String, String> configs = new ConcurrentHashMap<>();

    public Map<String, String> getConfigs() {
        return configs;
    }
}
