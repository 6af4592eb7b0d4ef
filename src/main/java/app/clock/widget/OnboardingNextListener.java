package app.clock.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

/**
 * Forwards a click to the onboarding activity's advancePage, passing the pager stored at
 * construction, so any view can act as a next button.
 */
public final class OnboardingNextListener implements View.OnClickListener {
    public final OnboardingActivity activity;
    public final ViewPager2 pager;

    public OnboardingNextListener(OnboardingActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        this.activity.advancePage(this.pager);
    }
}
