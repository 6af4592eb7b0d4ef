package androidx.fragment.app;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

/**
 * The onboarding adapter's host: ʺ() moves the onboarding on to its next page.
 */
public final class u2c0 {

    public final OnboardingActivity activity;

    /**
     * Selector left by the shrinker, which merged several small classes into this one; the
     * onboarding passes 8.
     */
    public final int selector;

    public final ViewPager2 viewPager;

    public u2c0(OnboardingActivity activity, int selector, ViewPager2 viewPager) {
        this.activity = activity;
        this.selector = selector;
        this.viewPager = viewPager;
    }

    /**
     * Moves to the next page, or past the last one to the main screen.
     */
    public final void ʺ() {
        this.activity.advancePage(this.viewPager);
    }
}
