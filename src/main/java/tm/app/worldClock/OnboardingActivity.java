/*
 * Runs the onboarding tutorial: a ViewPager2 of pages with a row of dot indicators, an optional
 * background chosen by remote config, and a receiver for widget-pin broadcasts. onCreate builds
 * all of these and logs "tutorial_begin". onResume rebinds pages of type 1000. advancePage moves
 * to the next page, or on the last page logs "tutorial_complete", opens WorldClockActivity and
 * finishes. onDestroy unregisters the receiver that onCreate registered on API 26 and later.
 */
package tm.app.worldClock;

import app.clock.widget.NotificationChannelHelper;
import app.clock.widget.OnboardingAdapter;
import app.clock.widget.OnboardingNextListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.OnboardingHost;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.MeasurementQueue;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.util.List;

import configloader.RemoteConfigLoader;

import configsnapshot.ConfigSnapshot;

import configvalues.ConfigSource;
import configvalues.ConfigValues;

import pagerui.PageChangeCallback;

import pinwidget.PinWidgetReceiver;

public class OnboardingActivity extends BaseActivity {

    /**
     * One dot per page, in page order, so a page position is also an index into this array.
     */
    public ImageView[] dotViews;

    /**
     * Stays null below API 26, where no receiver is registered, and onDestroy relies on that null
     * to skip unregistering.
     */
    public PinWidgetReceiver pinWidgetReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Get Remote Config value for background: activated value first, then the default
        ConfigSnapshot remoteConfig = (ConfigSnapshot) new RemoteConfigLoader(this).remoteConfig;
        String val = "";
        if (remoteConfig != null) {
            ConfigValues configValues = remoteConfig.configValues;
            ConfigSource activatedConfigs = configValues.activatedConfigs;
            String activatedValue = ConfigValues.readString(activatedConfigs, "ux_onboarding_background");
            if (activatedValue != null) {
                configValues.notifyListeners(activatedConfigs.getConfigs(), "ux_onboarding_background");
                val = activatedValue;
            } else {
                String defaultValue = ConfigValues.readString(configValues.defaultConfigs, "ux_onboarding_background");
                if (defaultValue != null) {
                    val = defaultValue;
                } else {
                    ConfigValues.logMissingValue("ux_onboarding_background", "String");
                }
            }
        }
        int backgroundId = 0;
        // Only the exact strings "dark_blue" and "ligth_blue" select a drawable; any other value
        // leaves backgroundId at 0.
        switch (val) {
            case "dark_blue":
                backgroundId = R.drawable.onboarding_background_dark_blue_gradient;
                break;
            case "ligth_blue":
                backgroundId = R.drawable.onboarding_background_light_blue_gradient;
                break;
        }

        if (backgroundId != 0) {
            findViewById(R.id.activityLayout).setBackground(getDrawable(backgroundId));
        }


        ViewPager2 viewPager = findViewById(R.id.viewPager);
        OnboardingAdapter pagerAdapter = new OnboardingAdapter(this, new OnboardingHost(this, 8, viewPager));
        viewPager.setAdapter(pagerAdapter);

        findViewById(R.id.buttonClose).setOnClickListener(new OnboardingNextListener(this, viewPager));

        // Set up layout items
        LinearLayout layoutPagerDots = findViewById(R.id.pagerDots);

        // The adapter must have at least one page, because the first dot is highlighted below
        // without a check.
        dotViews = new ImageView[pagerAdapter.pageTypes.size()];

        // Create dot items
        for (int i = 0; i < dotViews.length; ++i) {
            dotViews[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels: 5 on each side leaves 10 pixels between two neighbouring
            // dots.
            params.setMargins(5, 0, 5, 0);
            dotViews[i].setLayoutParams(params);
            dotViews[i].setImageResource(R.drawable.pager_dot_unselected);
            layoutPagerDots.addView(dotViews[i]);
        }

        // Highlight first item
        dotViews[0].setImageResource(R.drawable.pager_dot_selected);

        // Register page change callback
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        // Register dynamic intent-filter for widget pinning PinWidgetReceiver
        IntentFilter actionFilter = new IntentFilter("WidgetHelper.pinWidget");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pinWidgetReceiver = new PinWidgetReceiver(this, viewPager);

            // On API 33 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from
            // inside this app; on earlier versions the flag value 0 is passed.
            int exported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Context.RECEIVER_NOT_EXPORTED : 0;
            NotificationChannelHelper.compatRegisterReceiver(this, pinWidgetReceiver, actionFilter, exported);
        }

        // Track in Firebase
        MeasurementQueue analytics = FirebaseAnalytics.getInstance(this).queue;
        // onCreate runs again whenever the activity is recreated, for example on rotation, so this
        // event can be logged more than once per tutorial.
        analytics.execute(new LogEventTask(analytics, null, "tutorial_begin", null, false));
    }

    @Override
    public final void onResume() {
        super.onResume();

        ViewPager2 viewPager = findViewById(R.id.viewPager);

        // On every resume, each page whose type is 1000 is rebound so it redraws from the current
        // state; other pages keep their bound views.
        if (viewPager.getAdapter() != null) {
            // Notify the adapter about each page of type 1000
            OnboardingAdapter adapter = (OnboardingAdapter) viewPager.getAdapter();
            for (int i = 0; i < adapter.pageTypes.size(); ++i) {
                if (((Integer) adapter.pageTypes.get(i)).intValue() == 1000) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Example with 4 pages: from position 2 it moves to 3; from position 3, 3 + 1 is not below 4,
     * so completion is logged and the main activity opens. Without an adapter it does nothing.
     */
    public final void advancePage(ViewPager2 viewPager) {
        // Move to next page
        int position = viewPager.getCurrentItem();
        OnboardingAdapter pagerAdapter = (OnboardingAdapter) viewPager.getAdapter();

        if (pagerAdapter == null) {
            return;
        }

        if (position + 1 < pagerAdapter.pageTypes.size()) {
            // Position is still within pages, move to next one
            viewPager.setCurrentItem(position + 1);

        } else {
            MeasurementQueue analytics = FirebaseAnalytics.getInstance(this).queue;
            analytics.execute(new LogEventTask(analytics, null, "tutorial_complete", null, false));

            // Last page reached: switch to the main activity and finish this one
            startActivity(new Intent(this.getApplicationContext(), WorldClockActivity.class));
            // Finishing removes the tutorial from the back stack, so Back on the main screen does
            // not return to it.
            finish(); // Finish current activity
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (pinWidgetReceiver != null)
            unregisterReceiver(pinWidgetReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any permission result, whatever its code or outcome, triggers a refresh, so a
        // POST_NOTIFICATIONS grant lets enabled notifications appear at once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Update notifications after the permission request
        NotificationClock.updateNotifications(this);
    }
}
