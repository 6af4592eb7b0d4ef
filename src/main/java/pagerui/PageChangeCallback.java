/*
 * Hooked to the onboarding pager, it repaints every dot on each page selection, giving only the
 * dot at the selected index the selected drawable.
 */
package pagerui;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;
import tm.app.worldClock.R;

/**
 * Makes the onboarding's pager dots follow the selected page.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final OnboardingActivity activity;

    public PageChangeCallback(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Walks all of the activity's dots, so no earlier selection stays marked.
        for (int i = 0; i < activity.dotViews.length; ++i) {
            activity.dotViews[i].setImageResource(i == position ? R.drawable.pager_dot_selected : R.drawable.pager_dot_unselected);
        }
    }
}
