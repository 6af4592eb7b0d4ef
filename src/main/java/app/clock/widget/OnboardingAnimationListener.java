package app.clock.widget;

import android.view.animation.Animation;

/**
 * Moves the onboarding pager to its next page when the intro title's animation set ends; start and
 * repeat events are ignored.
 */
public final class OnboardingAnimationListener implements Animation.AnimationListener {
    public final OnboardingAdapter owner;

    public OnboardingAnimationListener(OnboardingAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.host.nextPage();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
