/*
 * Supplies the shared widget provider with the settings for a resizable clock list. These are id
 * arrays for sixteen rows of title, time and clock views, the normal and bold layouts, a base text
 * size, and GONE for unused rows. The maximum clock count is Integer.MAX_VALUE, so the count sets
 * no practical limit, while the id arrays cover sixteen rows. The first shown position and the
 * update bookkeeping sit in static fields that every instance shares.
 */
package tm.app.worldClock;

import app.clock.widget.ClockWidgetProvider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import util.IdArrays;

/**
 * Resizable clock widget with no restrictions on number of rows displayed.
 */
public class WorldClockWidgetResizable extends ClockWidgetProvider {

    /**
     * Returned by getMaxClockCount, so this widget sets no practical cap on the number of clocks.
     */
    private static final int MAX_CLOCK_COUNT = Integer.MAX_VALUE;

    /**
     * The title, time and clock arrays each hold sixteen ids in the same row order, so index i in
     * each array refers to the same row.
     */
    public static final int[] titleIds = {
            R.id.list_item_title, R.id.list_item_title_1,
            R.id.list_item_title_2, R.id.list_item_title_3,
            R.id.list_item_title_4, R.id.list_item_title_5,
            R.id.list_item_title_6, R.id.list_item_title_7,
            R.id.list_item_title_8, R.id.list_item_title_9,
            R.id.list_item_title_10, R.id.list_item_title_11,
            R.id.list_item_title_12, R.id.list_item_title_13,
            R.id.list_item_title_14, R.id.list_item_title_15
    };

    public static final int[] timeIds = {
            R.id.list_item_time, R.id.list_item_time_1,
            R.id.list_item_time_2, R.id.list_item_time_3,
            R.id.list_item_time_4, R.id.list_item_time_5,
            R.id.list_item_time_6, R.id.list_item_time_7,
            R.id.list_item_time_8, R.id.list_item_time_9,
            R.id.list_item_time_10, R.id.list_item_time_11,
            R.id.list_item_time_12, R.id.list_item_time_13,
            R.id.list_item_time_14, R.id.list_item_time_15
    };

    public static final int[] clockIds = {
            R.id.list_item_clock, R.id.list_item_clock_1,
            R.id.list_item_clock_2, R.id.list_item_clock_3,
            R.id.list_item_clock_4, R.id.list_item_clock_5,
            R.id.list_item_clock_6, R.id.list_item_clock_7,
            R.id.list_item_clock_8, R.id.list_item_clock_9,
            R.id.list_item_clock_10, R.id.list_item_clock_11,
            R.id.list_item_clock_12, R.id.list_item_clock_13,
            R.id.list_item_clock_14, R.id.list_item_clock_15
    };

    /**
     * Built once at class load from the time, title and clock ids, in that order.
     */
    public static final int[] allIds = IdArrays.combine(timeIds, titleIds, clockIds);

    @Override
    public final int getMaxClockCount() {
        return MAX_CLOCK_COUNT;
    }

    @Override
    public final int[] getTextViewIds() {
        return allIds;
    }

    @Override
    public final int[] getTitleViewIds() {
        return titleIds;
    }

    @Override
    public final int[] getDigitalClockIds() {
        return timeIds;
    }

    @Override
    public final int[] getAnalogClockIds() {
        return clockIds;
    }

    @Override
    public final float getTextBaseSize(Context context) {
        // Uses the same base text dimension as the 2x1 widget.
        return context.getResources().getDimension(R.dimen.textSizeWidget2x1);
    }

    @Override
    public final void setCurrentPosition(int position) {
        firstItemIndex = position;
    }

    /**
     * Static, so every instance of this class shares the same update time, position, manager and
     * pending flag; the overrides in this class are the only code that reads or writes them.
     */
    public static long lastUpdateTime = 0;
    public static int firstItemIndex = 0;
    public static AppWidgetManager appWidgetManager;
    public static boolean updatePending = false;

    @Override
    public final int getCurrentOffset() {
        return firstItemIndex;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.widget_resizable;
    }

    @Override
    public final int getBoldLayoutId() {
        return R.layout.widget_resizable_bold;
    }

    @Override
    public final String getUpdateAction() {
        return "tm.app.worldClock.WorldClockWidgetResizable.UPDATE";
    }

    @Override
    public final int getEmptyVisibility() {
        // GONE makes unused rows take no space in the layout, unlike the 2x1 widget, which returns
        // INVISIBLE.
        return View.GONE;
    }

    @Override
    public final AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setAppWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidgetResizable.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void resetFirstItemIndex() {
        // Returns the list to the first clock; setCurrentPosition is the other writer of this
        // field.
        firstItemIndex = 0;
    }

    @Override
    public final boolean isUpdatePending() {
        return updatePending;
    }

    @Override
    public final void setUpdatePending(boolean updatePending) {
        WorldClockWidgetResizable.updatePending = updatePending;
    }

    @Override
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public final void setLastUpdateTime(long lastUpdateTime) {
        WorldClockWidgetResizable.lastUpdateTime = lastUpdateTime;
    }

}
