// Stand-in for Firebase Remote Config: one in-memory store of values per process, nothing fetched.
package configsnapshot;

import configvalues.ConfigValues;

/**
 * The process's one remote-config store, shared by every reader.
 */
public final class ConfigSnapshot {

    private static final ConfigSnapshot INSTANCE = new ConfigSnapshot();

    public final ConfigValues configValues = new ConfigValues();

    private ConfigSnapshot() {}

    public static ConfigSnapshot getInstance() {
        return INSTANCE;
    }
}
