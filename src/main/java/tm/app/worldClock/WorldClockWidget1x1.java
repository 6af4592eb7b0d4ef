/*
 * Renders a single-clock home-screen widget that shows one clock at a time from the clock list and
 * steps through that list. buildViews reads styling and the current position from shared
 * preferences and wraps that position into the list's range. It then draws the chosen clock either
 * as a self-updating clock view or as computed text, and with auto-play on it writes back the next
 * position. The prev and next arrows broadcast actions back to onReceive, which shifts the stored
 * position through advanceItemIndex and then redraws. Update bookkeeping lives in static fields,
 * so every instance of this class shares it.
 */
package tm.app.worldClock;

import app.clock.widget.ClockItem;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import prefs.WidgetPrefsStore;

public class WorldClockWidget1x1 extends ClockWidgetUtils {

    /**
     * Static, like the two fields below, so the value outlives any one instance and all instances
     * share it; the overridden getters and setters are the only code here that reads or writes it.
     */
    public static long lastUpdateTime = 0;
    public static AppWidgetManager appWidgetManager;
    public static boolean updatePending = false;

    /**
     * Shifts the stored position by increment and lets the result go negative or past the list
     * end, because buildViews wraps it. With auto-play on, the last build already stored the shown
     * position plus one, so one is subtracted first. Next (1) becomes 0 and nothing is written,
     * while prev (-1) becomes -2: showing item 3 leaves 4 stored, and 4 - 2 = 2 is the item before
     * it.
     */
    public static void advanceItemIndex(Context context, int increment) {
        SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
        boolean autoPlay = prefs.getBoolean(getString(context, R.string.pref_auto_play_1x1_widget_key), true);

        if (autoPlay) {
            increment--;
        }

        // Zero means the stored position is already the one wanted, so preferences are left
        // untouched.
        if (increment == 0) {
            return;
        }

        SharedPreferences.Editor prefsEditor = prefs.edit();
        int firstItemIndex = prefs.getInt("mFirstItemIndex1x1", 0);
        firstItemIndex += increment;
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // redraw that onReceive starts next already reads the new value.
        prefsEditor.putInt("mFirstItemIndex1x1", firstItemIndex).apply();
    }

    @Override
    public final boolean isUpdatePending() {
        return updatePending;
    }

    @Override
    public final void resetFirstItemIndex() {
        // The index is kept in preferences; nothing to reset here.
    }

    @Override
    public final RemoteViews buildViews(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);

        String widgetColor = prefs.getString(getString(context, R.string.pref_widget_background_color_key), "Blue");

        int globalOffsetMinutes = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);

        int fontColor = prefs.getInt(getString(context, R.string.pref_widget_font_color_key), Color.WHITE);
        boolean isBold = prefs.getBoolean(getString(context, R.string.pref_widget_font_bold_key), false);
        RemoteViews views;
        final String fontResizePercent = prefs.getString(getString(context, R.string.pref_widget_font_resize_key), "1");

        // Parsed resize factors are memoised in sizeCache, keyed by their preference string. A
        // string that is not a number makes Float.parseFloat throw NumberFormatException. The
        // default "1" leaves text at its base size.
        Float resizeValue = sizeCache.get(fontResizePercent);
        if (resizeValue == null) {
            resizeValue = Float.parseFloat(fontResizePercent);
            sizeCache.put(fontResizePercent, resizeValue);
        }

        final float fontResize = resizeValue;

        if (!isBold) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_bold);
        }
        int backgroundResource;
        // default sits with Blue, so any unrecognised colour name falls through to the blue
        // border.
        switch (widgetColor) {
            default:
            case "Blue":
                backgroundResource = R.drawable.border_blue;
                break;
            case "Black":
                backgroundResource = R.drawable.border_black;
                break;
            case "Green":
                backgroundResource = R.drawable.border_green;
                break;
            case "Red":
                backgroundResource = R.drawable.border_red;
                break;
            case "Transparent":
                // Zero passed to setBackgroundResource removes the background, leaving the widget
                // without a border.
                backgroundResource = 0;
                break;
        }
        views.setInt(R.id.widget_layout, "setBackgroundResource", backgroundResource);

        boolean showArrows = prefs.getBoolean(getString(context, R.string.pref_show_arrows_1x1_widget_key), true);
        if (showArrows) {
            views.setViewVisibility(R.id.arrowsLayout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.arrowsLayout, View.GONE);
        }

        // The clock list is built once and reused for later builds until something clears
        // cachedClocks.
        if (cachedClocks == null) {
            cachedClocks = getClocks(context);
        }

        ArrayList<ClockItem> clockList = cachedClocks;

        int firstItemIndex = prefs.getInt("mFirstItemIndex1x1", 0);

        // Prevent index out-of-bounds.
        while (firstItemIndex < 0 && clockList.size() > 0) {
            firstItemIndex += clockList.size();
        }
        if (clockList.size() > 0) {
            firstItemIndex = firstItemIndex % clockList.size();
        }

        Configuration config = context.getResources().getConfiguration();
        // The dimension is divided by the user font scale so that the system font-size setting
        // does not enlarge widget text. Only the widget's own resize factor applies.
        final float textSizeScaled = (context.getResources().getDimension(R.dimen.textSizeWidget1x1) / config.fontScale) * fontResize;
        // Worked example: a 42px dimension at font scale 1.3 with resize 1.5 gives 42 / 1.3 * 1.5
        // ≈ 48.5. The size is set in pixel units, so no further scaling is applied.
        views.setTextViewTextSize(R.id.list_item_title, TypedValue.COMPLEX_UNIT_PX, textSizeScaled);
        views.setTextViewTextSize(R.id.list_item_time, TypedValue.COMPLEX_UNIT_PX, textSizeScaled);
        views.setTextViewTextSize(R.id.list_item_clock, TypedValue.COMPLEX_UNIT_PX, textSizeScaled);

        views.setTextColor(R.id.list_item_title, fontColor);
        views.setTextColor(R.id.list_item_time, fontColor);
        views.setTextColor(R.id.list_item_clock, fontColor);

        // With no clocks, the title carries the empty-list message, and the time and clock views
        // show nothing.
        if (clockList.size() == 0) {
            views.setTextViewText(R.id.list_item_title, getString(context, R.string.no_clocks_defined));
            views.setTextViewText(R.id.list_item_time, "");
            views.setViewVisibility(R.id.list_item_clock, View.GONE);
        }

        if (clockList.size() > 0) {
            ClockItem clockItem = clockList.get(firstItemIndex);

            String title = clockItem.title;
            views.setTextViewText(R.id.list_item_title, title);

            // If single item in list and its title is empty, hide title.
            if ("".equals(title) && clockList.size() == 1) {
                views.setViewVisibility(R.id.list_item_title, View.GONE);
            }

            // The self-updating view can only follow a time zone, so it is used only when neither
            // the global offset nor the per-clock offset shifts the time.
            if (globalOffsetMinutes == 0 && clockItem.offsetMinutes == 0) {
                // No offset: use the self-updating clock view in the item's time zone.
                boolean use24HourFormat = prefs.getBoolean(getString(context, R.string.pref_use_24hour_format_key), true);
                String format = use24HourFormat ? "kk:mm" : "h:mm a";
                // The 12-hour and 24-hour formats get the same pattern, so the app's own
                // preference decides the format whatever the device's 24-hour setting is.
                views.setCharSequence(R.id.list_item_clock, "setFormat12Hour", format);
                views.setCharSequence(R.id.list_item_clock, "setFormat24Hour", format);
                views.setString(R.id.list_item_clock, "setTimeZone", clockItem.zoneId);
                views.setViewVisibility(R.id.list_item_time, View.GONE);
                views.setViewVisibility(R.id.list_item_clock, View.VISIBLE);
            } else {
                // Offset applied: show the computed time as plain text.
                Time currentTime = clockItem.getTime(globalOffsetMinutes);
                boolean use24HourFormat = prefs.getBoolean(getString(context, R.string.pref_use_24hour_format_key), true);
                String timeString;
                if (use24HourFormat) {
                    timeString = currentTime.format("%H:%M");
                } else {
                    timeString = currentTime.format("%I:%M %p");
                    // Drops the zero padding of the 12-hour hour, so "09:05 PM" is shown as "9:05
                    // PM", while "12:30 AM" stays unchanged.
                    if (timeString.startsWith("0") && !timeString.startsWith("0:")) {
                        timeString = timeString.substring(1);
                    }
                }
                views.setTextViewText(R.id.list_item_time, timeString);
                views.setViewVisibility(R.id.list_item_time, View.VISIBLE);
                views.setViewVisibility(R.id.list_item_clock, View.GONE);
            }
        }

        // The advance comes after the current item is drawn, so this build shows firstItemIndex
        // and the stored value points at the next item. With 3 clocks and item 2 shown, 3 is
        // stored, and the next build wraps it to 0. With one clock or none, the position is stored
        // unchanged.
        if (clockList.size() > 1) {
            boolean autoPlay = prefs.getBoolean(getString(context, R.string.pref_auto_play_1x1_widget_key), true);
            if (autoPlay) {
                // Auto-play: advance state on each update.
                firstItemIndex++;
            }
        }

        prefs.edit().putInt("mFirstItemIndex1x1", firstItemIndex).apply();

        // Every PendingIntent built here is immutable, so its receiver cannot fill in or alter the
        // wrapped intent.
        final int immutableFlags = PendingIntent.FLAG_IMMUTABLE;

        // Define intent for clicking the clock.
        Intent clockClickIntent = new Intent(context, WorldClockActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clockClickIntent, immutableFlags);

        views.setOnClickPendingIntent(R.id.list_item_clock, pendingIntent);
        views.setOnClickPendingIntent(R.id.list_item_time, pendingIntent);
        views.setOnClickPendingIntent(R.id.list_item_title, pendingIntent);

        // Clicking 'prev' arrow.
        Intent prevIntent = new Intent("WIDGET_PREV");
        // The explicit class sends the broadcast back to this same widget class, where onReceive
        // handles the action.
        prevIntent.setClass(context, getClass());
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(context, 0, prevIntent, immutableFlags);
        views.setOnClickPendingIntent(R.id.prev, pendingPrevIntent);

        // Clicking 'next' arrow.
        Intent nextIntent = new Intent("WIDGET_NEXT");
        nextIntent.setClass(context, getClass());
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 0, nextIntent, immutableFlags);
        views.setOnClickPendingIntent(R.id.next, pendingNextIntent);

        return views;
    }

    @Override
    public final String getUpdateAction() {
        return "tm.app.worldClock.WorldClockWidget1x1.UPDATE";
    }

    @Override
    public final int getMaxClockCount() {
        // One clock is shown at a time.
        return 1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context or intent is ignored before the base class sees it.
        if (context == null || intent == null) {
            return;
        }
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only the arrow actions are handled here. The index change is stored first, and
        // refreshState and updateWidgets run after it, so the redraw reads the new position.
        if ("WIDGET_NEXT".equals(action) || "WIDGET_PREV".equals(action)) {

            if ("WIDGET_NEXT".equals(action)) {
                advanceItemIndex(context, 1);
            }
            if ("WIDGET_PREV".equals(action)) {
                advanceItemIndex(context, -1);
            }
            refreshState(context);
            updateWidgets(context, true);
        }
    }

    @Override
    public final AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setAppWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidget1x1.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void setUpdatePending(boolean updatePending) {
        WorldClockWidget1x1.updatePending = updatePending;
    }

    @Override
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public final void setLastUpdateTime(long lastUpdateTime) {
        WorldClockWidget1x1.lastUpdateTime = lastUpdateTime;
    }
}
