// Stand-in for the Google Mobile Ads banner loader: makes a placeholder banner, fetches nothing.
package ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsListener;
import banner.AdView;

/**
 * Makes the banner placeholder and tells its listeners when the banner is loaded.
 */
public final class AdManager {
    public final List<AnalyticsListener> listeners = new ArrayList<>();
    public AdView adView;

    /** Makes the placeholder banner and keeps it in adView. */
    public AdView createAdView(Context context) {
        adView = new AdView(context);
        return adView;
    }

    /** Fetches nothing: the placeholder is the banner, so the load ends at once as loaded. */
    public void load() {
        for (AnalyticsListener listener : listeners) {
            listener.onAdLoaded();
        }
    }
}
