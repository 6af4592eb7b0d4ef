/*
 * Base for the clock activities. On creation it loads remote config defaults from XML, then builds
 * the remote config and rating helpers and runs the shared setup. The resume, pause and destroy
 * callbacks pass through to the ad banner when one exists.
 */
package app.clock.widget;

import android.os.Bundle;

import ads.AdManager;
import base.BaseActivity;
import config.RemoteConfig;
import rating.RatingHelper;
import remoteconfig.RemoteConfigDefaults;
import setup.ActivitySetup;
import tm.app.worldClock.R;

public abstract class BaseClockActivity extends BaseActivity {

    public RemoteConfig remoteConfig;
    public AdManager adManager;
    public RatingHelper ratingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigDefaults.load(R.xml.remote_config_defaults, this, false);
        this.remoteConfig = new RemoteConfig(this);
        this.ratingHelper = new RatingHelper(this);
        ActivitySetup.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adManager is not assigned here, so each callback skips the banner while it or its view
        // is null.
        if (adManager != null && adManager.adView != null) {
            adManager.adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (adManager != null && adManager.adView != null) {
            adManager.adView.destroy();
            // The reference is cleared after destroying, so later checks skip it.
            adManager.adView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adManager != null && adManager.adView != null) {
            adManager.adView.pause();
        }
        super.onPause();
    }
}
