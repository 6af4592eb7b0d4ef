/*
 * Builds the RemoteViews for a clock widget from that widget's shared preferences: background,
 * font color, bold layout, size factor and time format. Subclasses supply the layout ids, the view
 * id arrays, the base text size and a rotating start position. The clock list comes from
 * cachedClocks, which getClocks fills once. Each slot shows a clock counted from that start
 * position. It uses digital text when any offset applies and a zone-aware clock view otherwise.
 * Unused slots take the subclass's empty visibility, and taps open the main activity.
 */
package app.clock.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import prefs.WidgetPrefsStore;
import tm.app.worldClock.ClockWidgetUtils;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;
import tm.app.worldClock.WorldClockPreferencesActivity;

public abstract class ClockWidgetProvider extends ClockWidgetUtils {

    public abstract int getLayoutId();

    public abstract int getBoldLayoutId();

    public abstract int getEmptyVisibility();

    /**
     * getCurrentOffset and setCurrentPosition hold the rotation index; buildViews reads it for the
     * first shown clock and writes it back after wrapping or advancing.
     */
    public abstract int getCurrentOffset();

    public abstract float getTextBaseSize(Context context);

    public abstract int[] getTextViewIds();

    public abstract int[] getDigitalClockIds();

    public abstract void setCurrentPosition(int position);

    @Override
    public final RemoteViews buildViews(Context context) {
        // A null context or prefs fails fast with the argument's name.
        if (context == null) {
            throw new NullPointerException("context");
        }
        String prefsName = WidgetPrefsStore.getPreferencesName(context);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (prefs == null) {
            throw new NullPointerException("prefs");
        }

        String bgColor = prefs.getString(getString(context, R.string.pref_widget_background_color_key), "Blue");
        // Global minute offset applied to every clock on top of each item's own offset.
        final int time_diff = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);
        final int font_color = prefs.getInt(getString(context, R.string.pref_widget_font_color_key), Color.WHITE);
        final boolean font_bold = prefs.getBoolean(getString(context, R.string.pref_widget_font_bold_key), false);
        final String fontSizeStr = prefs.getString(getString(context, R.string.pref_widget_font_resize_key), "1");
        // Parsed sizes are kept in sizeCache keyed by the stored string, so each distinct value is
        // parsed once; a non-numeric string throws NumberFormatException.
        Float fontSize = sizeCache.get(fontSizeStr);
        if (fontSize == null) {
            fontSize = Float.parseFloat(fontSizeStr);
            sizeCache.put(fontSizeStr, fontSize);
        }
        final boolean is24Hours = prefs.getBoolean(getString(context, R.string.pref_use_24hour_format_key), true);
        String date_format = prefs.getString(getString(context, R.string.pref_widget_display_date_key), "");
        String timeFormat;
        if (is24Hours) {
            timeFormat = "kk:mm";
        } else {
            timeFormat = "h:mm a";
        }
        // A non-empty date pattern is appended after a space, e.g. h:mm a with pattern d MMM gives
        // h:mm a d MMM; this format is used only by the zone-aware clock views.
        if (date_format != null && !date_format.equals("")) {
            timeFormat = timeFormat + " " + date_format;
        }
        RemoteViews view;
        if (!font_bold) {
            view = new RemoteViews(context.getPackageName(), getLayoutId());
        } else {
            view = new RemoteViews(context.getPackageName(), getBoldLayoutId());
        }
        int background;
        // Any unknown name falls to the blue border, as does the Blue default; Transparent passes
        // 0, which clears the background resource.
        switch (bgColor) {
            case "Red":
                background = R.drawable.border_red;
                break;
            case "Green":
                background = R.drawable.border_green;
                break;
            case "Black":
                background = R.drawable.border_black;
                break;
            case "Transparent":
                background = 0;
                break;
            default:
                background = R.drawable.border_blue;
                break;
        }
        view.setInt(R.id.widget_layout, "setBackgroundResource", background);

        // Later builds keep the same list until cachedClocks is set back to null.
        if (cachedClocks == null) {
            cachedClocks = getClocks(context);
        }
        ArrayList<ClockItem> clocks = cachedClocks;
        // Any nonzero global or per-clock offset switches every slot to the digital text path
        // computed from getTime.
        boolean timeAdjust = false;
        if (time_diff != 0) {
            timeAdjust = true;
        }
        for (int i = 0; i < clocks.size(); i++) {
            if (clocks.get(i).offsetMinutes != 0) {
                timeAdjust = true;
            }
        }

        if (clocks.size() > 0) {
            // Wraps the stored position into range, e.g. 7 with 3 clocks becomes 1; the size check
            // avoids a modulo by zero.
            setCurrentPosition((getCurrentOffset()) % clocks.size());
        }

        int[] textViewIds = getTextViewIds();
        int[] widgetTitleIds = getTitleViewIds();
        int[] widgetAnalogIds = getAnalogClockIds();
        int[] widgetDigitalIds = getDigitalClockIds();
        for (int id : textViewIds) {
            view.setTextColor(id, font_color);
        }
        // Divides out the system font scale so only the widget's own factor applies; e.g. base 30
        // px, fontScale 1.5 and factor 2 give 40 px.
        final float textSize = getTextBaseSize(context) / context.getResources().getConfiguration().fontScale * fontSize;
        for (int id:textViewIds){
            view.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // With no clocks, the title view shows a notice and the time and clock views are hidden.
        if (clocks.size() == 0) {
            view.setTextViewText(R.id.list_item_title, getString(context, R.string.no_clocks_defined));
            view.setViewVisibility(R.id.list_item_time, View.GONE);
            view.setViewVisibility(R.id.list_item_clock, View.GONE);
        }
        // Slot i shows clock (offset + i) mod size, so the slots rotate through the list; e.g.
        // offset 2, 3 clocks and 3 slots show 2, 0, 1.
        for (int i = 0; i < widgetTitleIds.length && i < clocks.size(); i++) {
            int offset = (getCurrentOffset() + i) % clocks.size();
            view.setViewVisibility(widgetTitleIds[i], View.VISIBLE);
            view.setTextViewText(widgetTitleIds[i], clocks.get(offset).title);

            if (timeAdjust) {
                Time now = clocks.get(offset).getTime(time_diff);
                view.setViewVisibility(widgetAnalogIds[i], View.INVISIBLE);
                view.setViewVisibility(widgetDigitalIds[i], View.VISIBLE);
                String time_text;
                if (!prefs.getBoolean(getString(context, R.string.pref_use_24hour_format_key), true)) {
                    time_text = now.format("%I:%M %p");
                    // Drops a leading zero from the 12-hour hour, e.g. 09:15 PM becomes 9:15 PM.
                    if (time_text.startsWith("0") && !time_text.startsWith("0:")) {
                        time_text = time_text.substring(1);
                    }
                    view.setTextViewText(widgetDigitalIds[i], time_text);
                } else {
                    time_text = now.format("%H:%M");
                    view.setTextViewText(widgetDigitalIds[i], time_text);
                }
            } else {
                view.setViewVisibility(widgetDigitalIds[i], View.INVISIBLE);
                view.setViewVisibility(widgetAnalogIds[i], View.VISIBLE);
                // The same pattern is set for both 12- and 24-hour modes, so the widget's own
                // choice applies whatever the system setting is; setTimeZone then makes the view
                // follow the clock's zone.
                view.setCharSequence(widgetAnalogIds[i], "setFormat12Hour", timeFormat);
                view.setCharSequence(widgetAnalogIds[i], "setFormat24Hour", timeFormat);
                String zoneId = clocks.get(offset).zoneId;
                view.setString(widgetAnalogIds[i], "setTimeZone", zoneId);
            }
        }
        int emptyVisibility = this.getEmptyVisibility();
        // Slots past the last clock take the empty visibility; slot 0 is skipped because with no
        // clocks it carries the notice.
        for (int i = clocks.size(); i < widgetTitleIds.length; i++) {
            if (i != 0) {
                view.setViewVisibility(widgetTitleIds[i], emptyVisibility);
                view.setViewVisibility(widgetDigitalIds[i], emptyVisibility);
                view.setViewVisibility(widgetAnalogIds[i], emptyVisibility);
            }
        }
        int maxCount = this.getMaxClockCount();
        // When there are more clocks than slots, the start position advances by one, so the next
        // build shows the list rotated.
        if (clocks.size() > maxCount) {
            setCurrentPosition(getCurrentOffset() + 1);
        }
        Intent intent = new Intent(context, WorldClockActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // One immutable intent goes on the root layout and on every text view, so a tap anywhere
        // opens the main activity.
        view.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
        for (int textView:textViewIds)
            view.setOnClickPendingIntent(textView, pendingIntent);
        return view;
    }
}
