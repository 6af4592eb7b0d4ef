package pinwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

/**
 * Receives "WidgetHelper.pinWidget", sent once the launcher has placed a pinned widget, and moves
 * the onboarding on.
 */
public final class PinWidgetReceiver extends BroadcastReceiver {

    public final OnboardingActivity activity;

    public final ViewPager2 viewPager;

    public PinWidgetReceiver(OnboardingActivity activity, ViewPager2 viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any received intent moves the onboarding on; the filter given at registration decides
        // which broadcasts arrive.
        activity.advancePage(viewPager);
    }
}
