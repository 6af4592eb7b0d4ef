package clockui;

import android.view.View;
import android.widget.RemoteViews;

import tm.app.worldClock.R;

/**
 * Helpers for the clock notification layouts.
 */
public final class ClockLayoutHelper {

    /**
     * Hides the header row's centre view, so a message in list_item_title takes the whole row.
     */
    public static void hideCenter(RemoteViews views) {
        // GONE rather than INVISIBLE, so the centre view gives up its space.
        views.setViewVisibility(R.id.center, View.GONE);
    }
}
