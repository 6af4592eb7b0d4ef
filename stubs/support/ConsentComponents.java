// Stand-in for the User Messaging Platform components: holds the consent information in memory, asks no server.
package support;

import android.content.Context;

/**
 * The process's consent components.
 */
public final class ConsentComponents {

    private static ConsentComponents instance;

    private final ConsentInfo info = new ConsentInfo();
    public final ValueProvider<ConsentInfo> consentInformation = () -> info;

    private ConsentComponents() {}

    /** The one set of consent components of this process. */
    public static synchronized ConsentComponents get(Context context) {
        if (instance == null) {
            instance = new ConsentComponents();
        }
        return instance;
    }
}
