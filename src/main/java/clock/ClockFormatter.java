package clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import app.clock.widget.ClockItem;
import clockui.ConversionItem;
import prefs.WidgetPrefsStore;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockPreferencesActivity;

/**
 * Shows the time of a clocks list row in the format the preferences ask for.
 */
public final class ClockFormatter {

    public final boolean use24Hour;
    /** Seconds are shown on live clocks only; a shifted time is text that does not tick. */
    public final boolean showSeconds;
    public final int globalOffsetMinutes;
    /** Index of the clock that rows show their offsets against; -1 for none. */
    public final int relativeClockIndex;

    public ClockFormatter(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), 0);
        use24Hour = prefs.getBoolean(context.getString(R.string.pref_use_24hour_format_key), true);
        showSeconds = prefs.getBoolean(context.getString(R.string.pref_display_seconds_key), true);
        globalOffsetMinutes = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);
        int relativeIndex;
        try {
            // Stored as a string; a value that is not a number falls back to -1, no reference
            // clock.
            relativeIndex = Integer.parseInt(prefs.getString(
                    context.getString(R.string.pref_display_timezone_relative_offset_key), "-1"));
        } catch (NumberFormatException e) {
            relativeIndex = -1;
        }
        relativeClockIndex = relativeIndex;
    }

    /**
     * The live clock's pattern. "HH" rather than "kk", so midnight reads 00 as in the text rows.
     */
    public String getPattern() {
        if (use24Hour) {
            return showSeconds ? "HH:mm:ss" : "HH:mm";
        }
        return showSeconds ? "h:mm:ss a" : "h:mm a";
    }

    /** A shifted time as text, for example "9:05 AM" or "09:05". */
    public String format(Time time) {
        if (use24Hour) {
            // %H pads to two digits, so 9:05 reads 09:05.
            return time.format("%H:%M");
        }
        String text = time.format("%I:%M %p");
        return text.startsWith("0") ? text.substring(1) : text;
    }

    /**
     * How far the clock is ahead of the reference clock, for example "+8:00" or "-1:30"; empty
     * when both show the same time.
     */
    public String formatRelativeOffset(ClockItem clock, ClockItem reference) {
        // Both sides add the same global offset, so only the clocks' own shifts differ; 480
        // against 0 minutes gives 480.
        return ClockItem.formatGmtOffset("", clock.getOffsetMinutes(globalOffsetMinutes)
                - reference.getOffsetMinutes(globalOffsetMinutes));
    }

    /**
     * An unshifted row gets a ticking clock in its zone; a shifted one gets its time as text.
     */
    public void showTime(ConversionItem item, TextView timeView, TextClock liveClock) {
        // A zero total is the zone's real time, which TextClock can keep ticking by itself.
        if (item.getTotalOffset() == 0) {
            String pattern = getPattern();
            // Both formats get the pattern, so the preference decides, not the system 24-hour
            // setting.
            liveClock.setFormat12Hour(pattern);
            liveClock.setFormat24Hour(pattern);
            liveClock.setTimeZone(item.clock.zoneId);
            liveClock.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(format(item.getTime()));
            timeView.setVisibility(View.VISIBLE);
            liveClock.setVisibility(View.GONE);
        }
    }
}
