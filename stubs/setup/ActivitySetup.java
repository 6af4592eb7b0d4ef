// Stand-in for the User Messaging Platform's consent request: opens no form, asks no server.
package setup;

import android.app.Activity;

import support.ConsentComponents;

/**
 * Gets the consent information ready when a screen opens.
 */
public final class ActivitySetup {
    private ActivitySetup() {}

    /** Makes the consent information ready; no form opens, as no consent is required. */
    public static void init(Activity activity) {
        ConsentComponents.get(activity);
    }
}
