/*
 * Configures the shared clock widget provider for a 4x1 layout with at most two clocks, supplying
 * its layouts, view id arrays and update action. Its state is kept in static fields, so the paging
 * index, last update time and pending flag persist across provider instances in the process; the
 * base class reads and writes them through these overrides.
 */
package tm.app.worldClock;

import app.clock.widget.ClockWidgetProvider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import util.IdArrays;

public class WorldClockWidget extends ClockWidgetProvider {
  // Static cached values
  public static AppWidgetManager appWidgetManager;
  public static final int[] titleIds = {R.id.list_item_title, R.id.list_item_title_1};
  public static final int[] timeIds = {R.id.list_item_time, R.id.list_item_time_1};
  public static final int[] clockIds = {R.id.list_item_clock, R.id.list_item_clock_1};
  /**
   * Combined once from the three arrays above and returned by getTextViewIds.
   */
  public static final int[] allViewIds = IdArrays.combine(timeIds, titleIds, clockIds);

  // Trackers
  public static long lastUpdateTime = 0;
  public static int currentIndex = 0;
  public static boolean updatePending = false;

  @Override
  public final String getUpdateAction() {
    return "tm.app.worldClock.WorldClockWidget.UPDATE";
  }

  @Override
  public final AppWidgetManager getAppWidgetManager() {
    return appWidgetManager;
  }

  @Override
  public final void setAppWidgetManager(AppWidgetManager manager) {
    appWidgetManager = manager;
  }

  @Override
  public final float getTextBaseSize(Context context) {
    return context.getResources().getDimension(R.dimen.textSizeWidget4x1);
  }

  @Override
  public final int getMaxClockCount() {
    // Two clocks, matching the two entries in each view id array.
    return 2;
  }

  @Override
  public final int getCurrentOffset() {
    return currentIndex;
  }

  @Override
  public final long getLastUpdateTime() {
    return lastUpdateTime;
  }

  @Override
  public final void setLastUpdateTime(long time) {
    lastUpdateTime = time;
  }

  @Override
  public final void setCurrentPosition(int pos) {
    currentIndex = pos;
  }

  @Override
  public final void resetFirstItemIndex() {
    currentIndex = 0;
  }

  @Override
  public final boolean isUpdatePending() {
    return updatePending;
  }

  @Override
  public final void setUpdatePending(boolean pending) {
    updatePending = pending;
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
  public final int[] getTextViewIds() {
    return allViewIds;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.widget_4x1;
  }

  @Override
  public final int getBoldLayoutId() {
    return R.layout.widget_4x1_bold;
  }

  @Override
  public final int getEmptyVisibility() {
    // Unused clock slots are hidden but still take up their space in the layout.
    return View.INVISIBLE;
  }
}
