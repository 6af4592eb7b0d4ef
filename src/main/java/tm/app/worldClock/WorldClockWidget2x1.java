/*
 * Supplies the shared widget provider with the settings for a four-row clock widget. These are the
 * view ids of each row's title, time and clock, the normal and bold layouts, the base text size
 * and how empty rows are hidden. The current first row and the update bookkeeping are kept in
 * static fields, so every instance of the class reads and writes the same values.
 */
package tm.app.worldClock;

import app.clock.widget.ClockWidgetProvider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import util.IdArrays;

public class WorldClockWidget2x1 extends ClockWidgetProvider {

    /**
     * Each of the three id arrays lists the rows in the same order and holds four entries,
     * matching getMaxClockCount.
     */
    public static final int[] titleIds = {
            R.id.list_item_title, R.id.list_item_title_1, R.id.list_item_title_2, R.id.list_item_title_3
    };
    public static final int[] timeIds = {
            R.id.list_item_time, R.id.list_item_time_1, R.id.list_item_time_2, R.id.list_item_time_3
    };
    public static final int[] clockIds = {
            R.id.list_item_clock, R.id.list_item_clock_1, R.id.list_item_clock_2, R.id.list_item_clock_3
    };

    /**
     * Built once at class load from the time, title and clock ids, in that order.
     */
    public static final int[] allIds = IdArrays.combine(timeIds, titleIds, clockIds);

    public static long lastUpdateTime = 0;
    /**
     * Position of the first shown clock. setCurrentPosition writes it, and resetFirstItemIndex
     * sets it back to 0.
     */
    public static int firstItemIndex = 0;
    public static AppWidgetManager appWidgetManager;
    public static boolean updatePending = false;

    @Override
    public final int getMaxClockCount() {
        return 4;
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
    public final int getCurrentOffset() {
        return firstItemIndex;
    }

    @Override
    public final float getTextBaseSize(Context context) {
        return context.getResources().getDimension(R.dimen.textSizeWidget2x1);
    }

    @Override
    public final void setCurrentPosition(int position) {
        firstItemIndex = position;
    }

    @Override
    public final boolean isUpdatePending() {
        return updatePending;
    }

    @Override
    public final void resetFirstItemIndex() {
        firstItemIndex = 0;
    }

    @Override
    public final int getEmptyVisibility() {
        // INVISIBLE keeps the space of unused rows in the layout, unlike the resizable widget,
        // which returns GONE.
        return View.INVISIBLE;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.widget_2x1;
    }

    @Override
    public final int getBoldLayoutId() {
        return R.layout.widget_2x1_bold;
    }

    @Override
    public final String getUpdateAction() {
        return "tm.app.worldClock.WorldClockWidget2x1.UPDATE";
    }

    @Override
    public final AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setAppWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidget2x1.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void setUpdatePending(boolean updatePending) {
        WorldClockWidget2x1.updatePending = updatePending;
    }

    @Override
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public final void setLastUpdateTime(long lastUpdateTime) {
        WorldClockWidget2x1.lastUpdateTime = lastUpdateTime;
    }

}
