// Stand-in for the User Messaging Platform consent information: no consent is required, nothing is asked.
package support;

/**
 * The user's consent status for personalised ads.
 */
public final class ConsentInfo {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    /** No consent form exists here, so none is required. */
    public int consentStatus = NOT_REQUIRED;

    public int getConsentStatus() {
        return consentStatus;
    }
}
