// Stand-in for the Google Play in-app review prompt: counts the requests, never opens a store.
package rating;

import android.content.Context;

/**
 * Counts the rating requests it is asked for.
 */
public final class RatingHelper {
    /** Every request. */
    public int requestCount;
    /** Requests made as the app opened (the first argument true). */
    public int launchRequestCount;
    /** The attempt limit given with the last request. */
    public long lastMaximumAttemptCount;

    public RatingHelper(Context context) {
    }

    public void requestRating(boolean onLaunch, long maximumAttemptCount) {
        requestCount++;
        if (onLaunch) {
            launchRequestCount++;
        }
        lastMaximumAttemptCount = maximumAttemptCount;
    }
}
