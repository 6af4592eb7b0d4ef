/*
 * Hosts the settings screen shown when a clock widget is placed. It reads the widget id from the
 * launching intent, picks the widget class that matches the placed provider, and shows a live
 * preview, built with that class's buildViews, beside a settings fragment. Changes to the widget
 * preferences rebuild the preview through the shared-preference listener, and every pause sends a
 * widget refresh request. The screen also requests a rating and shows a banner ad when remote
 * configuration allows. The lifecycle overrides delegate to helper methods that keep the
 * base-class calls in a fixed order around the ad view.
 */
package tm.app.worldClock;

import app.clock.widget.WidgetPreferences;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import adconsent.AdConsent;

import base.BaseActivity;

import rating.RatingHelper;

import ads.AdManager;

import analytics.AnalyticsListener;

import widgetrefresh.WidgetRefresher;

import config.RemoteConfig;

import setup.ActivitySetup;

import telemetry.Telemetry;

import tracking.Event;
import tracking.Session;
import tracking.Tracker;

import prefs.WidgetPrefsStore;

import remoteconfig.RemoteConfigDefaults;

import banner.AdView;

/**
 * Configuration activity for the clock widgets, showing a preview of the widget
 * and its configuration options.
 */
public class WorldClockWidgetConfigurationActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Widget helper object.
     */
    public ClockWidgetUtils widget;

    // Display requesting a rating from the user.
    public RatingHelper ratingHelper;

    // Display ads.
    public AdManager adManager;

    // Remote configuration values.
    public RemoteConfig remoteConfig;

    /**
     * Runs the base onCreate first, then loads the remote config defaults from XML before creating
     * the RemoteConfig that later supplies the rating and ad flags.
     */
    public final void initialize(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set app-wide remote data default values.
        RemoteConfigDefaults.load(R.xml.remote_config_defaults, this, false);
        remoteConfig = new RemoteConfig(this);

        ratingHelper = new RatingHelper(this);

        ActivitySetup.init(this);
    }

    /**
     * Destroys the ad view and drops its reference, then unregisters the preference listener added
     * in onCreate, and only then calls the base onDestroy.
     */
    public final void releaseResources() {
        if (adManager != null) {
            AdView adInstance = adManager.adView;
            if (adInstance != null) {
                adInstance.destroy();
                adManager.adView = null;
            }
        }
        getSharedPreferences(WidgetPrefsStore.getPreferencesName(this), Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * The ad view is paused before the base pause runs; resumeResources uses the reverse order.
     */
    public final void pauseResources() {
        if (adManager != null) {
            AdView adInstance = adManager.adView;
            if (adInstance != null) {
                adInstance.pause();
            }
        }
        pauseBase();
    }

    public final void resumeResources() {
        resumeBase();
        if (adManager != null) {
            AdView adInstance = adManager.adView;
            if (adInstance != null) {
                adInstance.resume();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState);

        setContentView(R.layout.activity_world_clock_widget_settings);

        // A missing extra and a missing id both take the failure path.
        int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Log that the widget ID could not be determined.
            Tracker tracker = Telemetry.getInstance().session;
            long timestamp = System.currentTimeMillis() - tracker.startTime;
            Session logSession = tracker.logSession;
            Event event = new Event(logSession, timestamp,
                    "Failed to get AppWidgetID in world clock configuration");
            logSession.worker.submit(event);
            finish();
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);

        final float screenWidthScalingFactor;

        // The preview widget and its width factor are chosen from the class name of the placed
        // provider; a provider not in this chain throws RuntimeException.
        String widgetClass = info.provider.getClassName();
        if (widgetClass.equals(WorldClockWidgetResizable.class.getName())) {
            widget = new WorldClockWidgetResizable();
            screenWidthScalingFactor = 1.5f;
        } else if (widgetClass.equals(WorldClockWidgetResizable2Col.class.getName())) {
            widget = new WorldClockWidgetResizable2Col();
            screenWidthScalingFactor = 3;
        } else if (widgetClass.equals(WorldClockWidget1x1.class.getName())) {
            widget = new WorldClockWidget1x1();
            screenWidthScalingFactor = 1;
        } else if (widgetClass.equals(WorldClockWidget2x1.class.getName())) {
            widget = new WorldClockWidget2x1();
            screenWidthScalingFactor = 1.5f;
        } else if (widgetClass.equals(WorldClockWidget.class.getName())) {
            widget = new WorldClockWidget();
            screenWidthScalingFactor = 3;
        } else {
            throw new RuntimeException("Unsupported widget: " + widgetClass);
        }

        final View clockContainer = findViewById(R.id.clock_container);

        // Preview width: 100dp per unit of the widget's scaling factor.
        float screenDpWidth = screenWidthScalingFactor * 100 * getResources().getDisplayMetrics().density;

        final ViewGroup.LayoutParams layoutParams = clockContainer.getLayoutParams();
        // The cast truncates. Factor 1.5 at density 2.0 gives 300px, and factor 3 at density 2.625
        // gives 787.5, stored as 787.
        layoutParams.width = (int) screenDpWidth;

        SharedPreferences prefs = getSharedPreferences(
                WidgetPrefsStore.getPreferencesName(WorldClockWidgetConfigurationActivity.this),
                Context.MODE_PRIVATE);

        // Registered before the first preview build, so writes made by that build already reach
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);

        WidgetPreferences fragment = new WidgetPreferences(info);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tr = manager.beginTransaction();
        tr.replace(R.id.settings_container, fragment);
        tr.commit();

        ViewGroup container = findViewById(R.id.clock_container);
        container.removeAllViews();

        // The preview is the widget's real RemoteViews inflated into the container. For the 1x1
        // widget with auto-play on, building it also advances the stored position.
        RemoteViews views = widget.buildViews(this);
        View widgetView = views.apply(this, container);
        container.addView(widgetView);


        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // RESULT_OK with the widget id tells the host to keep the widget; this is reached only
        // after a valid id was found.
        setResult(RESULT_OK, intent);

        // Start requesting a rating from the user.
        final boolean shouldAsk = remoteConfig.getBoolean("rating_should_request");
        if (shouldAsk) {
            long maximumAttemptCount = remoteConfig.getMaximumAttemptCount();
            ratingHelper.requestRating(false, maximumAttemptCount);
        }

        // Display ads.
        LinearLayout adViewLayout = findViewById(R.id.adView);
        // The ad slot is cleared and adManager reset before the decision. Without consent, or with
        // the remote flag off, the screen shows no ad, and the lifecycle helpers skip every ad
        // call.
        adViewLayout.removeAllViews();
        adManager = null;

        if (AdConsent.canShowAds(this)) {
            boolean shouldDisplay = remoteConfig.getBoolean("ads_should_display");
            if (shouldDisplay) {
                adManager = new AdManager();

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                // Ad events are forwarded to Firebase Analytics through this listener.
                adManager.listeners.add(new AnalyticsListener(firebaseAnalytics));

                AdView adView = adManager.createAdView(this);
                // createAdView may return null. In that case nothing is added to the layout, but
                // load() is still called.
                if (adView != null) {
                    adViewLayout.addView(adView);
                }

                adManager.load();
            }
        }
    }

    @Override
    public final void onDestroy() {
        releaseResources();
    }

    @Override
    public final void onResume() {
        resumeResources();
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Building the 1x1 preview writes this key. Rebuilding the preview on that change would
        // write it again and call this method again without end, so ignoring the key breaks the
        // loop.
        if ("mFirstItemIndex1x1".equals(key)) {
            // Ignore updates to this setting.
            return;
        }

        // Update widget preview.
        ViewGroup container = findViewById(R.id.clock_container);
        container.removeAllViews();

        RemoteViews rv = widget.buildViews(this);
        View view = rv.apply(this, container);
        container.addView(view);
    }

    @Override
    public final void onPause() {
        pauseResources();
        // Every pause sends a refresh request with this action, after the ad view has been paused.
        WidgetRefresher.requestRefresh(this, "app.worldClock.DATABASE_UPDATE");
    }

}
