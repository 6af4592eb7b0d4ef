// Stand-in for the Firebase Remote Config component lookup: gives the in-memory store, fetches nothing.
package configloader;

import android.content.Context;

import configsnapshot.ConfigSnapshot;

/**
 * Looks up the remote-config store for a context; there is one per process.
 */
public final class RemoteConfigLoader {
    public final ConfigSnapshot remoteConfig;

    public RemoteConfigLoader(Context context) {
        this.remoteConfig = ConfigSnapshot.getInstance();
    }
}
