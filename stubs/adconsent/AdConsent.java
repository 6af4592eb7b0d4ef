// Stand-in for the User Messaging Platform's ad check: answers from the in-memory consent status.
package adconsent;

import android.content.Context;

import support.ConsentComponents;
import support.ConsentInfo;

/**
 * Whether ads may be requested under the user's consent status.
 */
public final class AdConsent {
    private AdConsent() {}

    /** True when consent is not required or has been obtained. */
    public static boolean canShowAds(Context context) {
        int status = ConsentComponents.get(context).consentInformation.get().getConsentStatus();
        return status == ConsentInfo.NOT_REQUIRED || status == ConsentInfo.OBTAINED;
    }
}
