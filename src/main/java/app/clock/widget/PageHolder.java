package app.clock.widget;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Plain view holder shared by every onboarding page type.
 */
public final class PageHolder extends ItemViewHolder {
    public PageHolder(View view) {
        super(view);
    }
}
