package tm.app.worldClock;

import app.clock.widget.ClockItem;
import app.clock.widget.RefreshThread;
import app.clock.widget.RefreshThreadRegistry;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.WidgetPrefsStore;
import storage.ClockStore;

/**
 * Base of every clock widget: receives the update broadcasts, pushes the views that subclasses
 * build to each placed instance and keeps the refresh thread of the widget class running.
 */
public abstract class ClockWidgetUtils extends AppWidgetProvider {

    /**
     * Font scales parsed from the font resize preference, keyed by the stored string.
     */
    public static HashMap<String, Float> sizeCache = new HashMap<>();

    /**
     * The stored clocks, shared by all widget classes; null until the next build loads them.
     */
    public static ArrayList<ClockItem> cachedClocks;

    public abstract RemoteViews buildViews(Context context);

    public abstract String getUpdateAction();

    public abstract int getMaxClockCount();

    public abstract AppWidgetManager getAppWidgetManager();

    public abstract void setAppWidgetManager(AppWidgetManager appWidgetManager);

    public abstract long getLastUpdateTime();

    public abstract void setLastUpdateTime(long lastUpdateTime);

    public abstract boolean isUpdatePending();

    public abstract void setUpdatePending(boolean updatePending);

    public abstract void resetFirstItemIndex();

    /**
     * Title view of each clock slot; the single slot of the 1x1 layout unless overridden.
     */
    public int[] getTitleViewIds() {
        return new int[]{R.id.list_item_title};
    }

    /**
     * Self-updating clock view of each clock slot; the single slot of the 1x1 layout unless
     * overridden.
     */
    public int[] getAnalogClockIds() {
        return new int[]{R.id.list_item_clock};
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The stored clocks in list order.
     */
    public static ArrayList<ClockItem> getClocks(Context context) {
        return ClockStore.loadClocks(context);
    }

    /**
     * True when the global offset or any clock's own offset shifts the times, so that they must be
     * shown as text instead of by the self-updating clock views.
     */
    public static boolean hasManualOffset(Context context, ArrayList<ClockItem> clocks, SharedPreferences prefs) {
        if (WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs) != 0) {
            return true;
        }
        for (ClockItem clock : clocks) {
            if (clock.offsetMinutes != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the widgets over: reloads the clocks from the store, moves the rotation back to the
     * first clock and marks the views out of date, so the next update is never skipped.
     */
    public final void refreshState(Context context) {
        // Loaded before the reset so that the next build sees the current clocks.
        cachedClocks = getClocks(context);
        resetFirstItemIndex();
        // Pending makes the next unforced update build even inside the one-second window.
        setUpdatePending(true);
    }

    /**
     * Builds the views once and shows them in every placed instance of this widget class. An
     * update that is not forced and finds nothing pending is skipped when the views were built
     * less than a second ago in the same minute, for example the refresh thread's first broadcast
     * right after the build that started it.
     */
    public final void updateWidgets(Context context, boolean force) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        setAppWidgetManager(manager);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
        if (ids.length == 0) {
            // Nothing placed: nothing to build and no refreshes to keep.
            return;
        }
        long now = System.currentTimeMillis();
        long last = getLastUpdateTime();
        // Example: a build at 12:00:59.500 and a broadcast at 12:01:00.200 are 700 ms apart but
        // fall in different minutes, so the update runs and the new minute shows. A last time of 0
        // never skips.
        if (!force && !isUpdatePending() && now - last < 1000
                && now / DateUtils.MINUTE_IN_MILLIS == last / DateUtils.MINUTE_IN_MILLIS) {
            return;
        }
        RemoteViews views = buildViews(context);
        manager.updateAppWidget(ids, views);
        // Set after building, so the skip window counts from this build.
        setLastUpdateTime(now);
        setUpdatePending(false);
        // Runs on every build, so a change of clocks or settings always reaches the thread's
        // interval.
        keepRefreshing(context);
    }

    /**
     * Sets the refresh thread of this class to the interval its widgets need, starting the thread
     * if it is not running: the cycle interval while clocks rotate, each minute while times are
     * text, otherwise ten days, as the clock views keep themselves current.
     */
    private void keepRefreshing(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
        // The list is shared by all widget classes, so it is loaded only when absent.
        if (cachedClocks == null) {
            cachedClocks = getClocks(context);
        }
        ArrayList<ClockItem> clocks = cachedClocks;

        long interval = 10 * DateUtils.DAY_IN_MILLIS;
        if (hasManualOffset(context, clocks, prefs)) {
            interval = DateUtils.MINUTE_IN_MILLIS;
        }
        // More clocks than slots means the shown clocks rotate; a limit of Integer.MAX_VALUE never
        // rotates.
        boolean rotating = clocks.size() > getMaxClockCount();
        if (this instanceof WorldClockWidget1x1) {
            // The 1x1 widget only moves on by itself with auto-play.
            rotating = rotating && prefs.getBoolean(getString(context, R.string.pref_auto_play_1x1_widget_key), true);
        }
        if (rotating) {
            // The preference holds seconds as a string; "10" gives 10000 ms. A value that is not a
            // whole number throws NumberFormatException.
            String seconds = prefs.getString(getString(context, R.string.pref_widget_cycle_interval_key), "10");
            // The minimum keeps the minute tick when the cycle is longer: 120 seconds together
            // with a manual offset gives 60000 ms.
            interval = Math.min(interval, Long.parseLong(seconds) * DateUtils.SECOND_IN_MILLIS);
        }

        RefreshThread thread = RefreshThreadRegistry.INSTANCE.getRefreshThread(context, getClass(), getUpdateAction());
        // An unchanged interval leaves the thread undisturbed, so repeated builds cause no extra
        // wake-ups.
        if (thread.refreshInterval != interval) {
            thread.refreshInterval = interval;
            // Wakes the thread, which may be sleeping out the old interval, so that it schedules
            // by the new one; it broadcasts once on waking.
            thread.interrupt();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are placed instances of this class, so updating all of them covers them.
        refreshState(context);
        // Forced, so the system's request is never skipped by the one-second window.
        updateWidgets(context, true);
    }

    /**
     * Stops the refresh thread when the last widget of this class is removed.
     */
    @Override
    public void onDisabled(Context context) {
        RefreshThread thread;
        // Removed under the map's lock, the same lock that the other code touching this map takes.
        synchronized (RefreshThreadRegistry.INSTANCE.threads) {
            thread = RefreshThreadRegistry.INSTANCE.threads.remove(getUpdateAction());
        }
        if (thread != null) {
            // The flag is set before the interrupt, so it is already set when the thread wakes.
            thread.stopped = true;
            thread.interrupt();
        }
    }

    /**
     * AppWidgetProvider handles the system broadcasts (the system update calls onUpdate). The
     * refresh thread's own action redraws the times and rotates the clocks; a refresh or a change
     * of the stored clocks starts the widgets over.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call comes first, so onUpdate and onDisabled run for the system
        // broadcasts before the app's own actions are checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Not forced, so the thread's broadcast is skipped within a second of a build in the same
        // minute.
        if (getUpdateAction().equals(action)) {
            updateWidgets(context, false);
        } else if ("app.worldClock.WIDGET_REFRESH".equals(action) || "app.worldClock.DATABASE_UPDATE".equals(action)) {
            refreshState(context);
            updateWidgets(context, true);
        }
    }
}
