package tm.app.worldClock;

import app.clock.widget.ClockWidgetProvider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

/**
 * Resizable clock widget showing up to sixteen clocks in two columns; it uses the row ids of
 * WorldClockWidgetResizable, laid out two slots a row.
 */
public class WorldClockWidgetResizable2Col extends ClockWidgetProvider {

    /**
     * No fixed limit, so the clocks never rotate; the sixteen slots of the layout bound the rows
     * shown.
     */
    private static final int MAX_CLOCK_COUNT = Integer.MAX_VALUE;

    /**
     * Static, so all instances of this class share it; 0 means no build yet.
     */
    public static long lastUpdateTime = 0;
    /**
     * Shared by all instances of this widget; it resets to 0 when the process restarts.
     */
    public static int firstItemIndex = 0;
    /**
     * Set again on each update by updateWidgets.
     */
    public static AppWidgetManager appWidgetManager;
    public static boolean updatePending = false;

    @Override
    public final int getMaxClockCount() {
        return MAX_CLOCK_COUNT;
    }

    @Override
    public final int[] getTextViewIds() {
        // The two-column layout must use the same view ids as WorldClockWidgetResizable.
        return WorldClockWidgetResizable.allIds;
    }

    @Override
    public final int[] getTitleViewIds() {
        return WorldClockWidgetResizable.titleIds;
    }

    @Override
    public final int[] getDigitalClockIds() {
        return WorldClockWidgetResizable.timeIds;
    }

    @Override
    public final int[] getAnalogClockIds() {
        return WorldClockWidgetResizable.clockIds;
    }

    @Override
    public final float getTextBaseSize(Context context) {
        // The 2x1 text size serves as the base size for this layout too.
        return context.getResources().getDimension(R.dimen.textSizeWidget2x1);
    }

    @Override
    public final void setCurrentPosition(int position) {
        // The position and the current offset are the same field: the index of the first clock
        // shown.
        firstItemIndex = position;
    }

    @Override
    public final int getCurrentOffset() {
        return firstItemIndex;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.widget_resizable_2col;
    }

    @Override
    public final int getBoldLayoutId() {
        return R.layout.widget_resizable_2col_bold;
    }

    @Override
    public final String getUpdateAction() {
        // Must be unique per widget class: the refresh thread registry is keyed by this action,
        // and onReceive responds only to it.
        return "tm.app.worldClock.WorldClockWidgetResizable2Col.UPDATE";
    }

    @Override
    public final int getEmptyVisibility() {
        // Empty slots use GONE so unused rows take no space in the resizable layout.
        return View.GONE;
    }

    @Override
    public final AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setAppWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidgetResizable2Col.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void resetFirstItemIndex() {
        // Called by refreshState, so a reload always starts again from the first clock.
        firstItemIndex = 0;
    }

    @Override
    public final boolean isUpdatePending() {
        return updatePending;
    }

    @Override
    public final void setUpdatePending(boolean updatePending) {
        WorldClockWidgetResizable2Col.updatePending = updatePending;
    }

    @Override
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public final void setLastUpdateTime(long lastUpdateTime) {
        WorldClockWidgetResizable2Col.lastUpdateTime = lastUpdateTime;
    }
}
