/*
 * Checks the settings screen against stored clocks and a placed widget. It reads the summaries and
 * entry lists the screen builds on setup, then changes values both in code and by list clicks.
 * After each change it checks the stored value, the widget's drawn view and the posted
 * notification. Idling the main looper after a change lets the change handlers run before the
 * checks.
 */
package tm.app.worldClock;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.clock.widget.ClockItem;
import storage.ClockStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: summaries, entry lists, offset repair, widget and notification updates. */
public class WorldClockPreferencesActivityTest extends AppTest {

    @Test
    public void settingsShowValuesAndReachWidgetsAndNotification() {
        addClock("Asia/Tokyo");
        addClock("Europe/Paris");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WorldClockWidget.class, R.layout.widget_4x1);
        WorldClockPreferencesActivity a = Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get();
        // These are the summaries when nothing has been stored, that is, the default of each
        // setting in this order.
        assertEquals("Blue #ffffffff 100% 10 seconds 1 0 Disabled", String.join(" ", a.backgroundColorPref.getSummary(),
                a.fontColorPref.getSummary(), a.fontResizePref.getSummary(), a.cycleIntervalPref.getSummary(),
                a.displayColumnsPref.getSummary(), a.globalOffsetPref.getSummary(), a.displayDatePref.getSummary()));
        // The entries start with a fixed first choice, followed by the clock titles in stored
        // order.
        assertEquals(Arrays.asList("No clocks defined", "Tokyo", "Paris"), Arrays.asList(a.relativeOffsetPref.getEntries()));
        // Entry 2 is the current time formatted with the "EEE d" pattern in the default locale.
        assertEquals(new SimpleDateFormat("EEE d").format(new Date()), a.displayDatePref.getEntries()[2]);

        // An offset that is not a number is stored as "0" and shown as 0.
        a.globalOffsetPref.setText("abc");
        a.backgroundColorPref.setValue("Red");
        a.fontColorPref.setValue(String.valueOf(Color.YELLOW));
        ShadowLooper.idleMainLooper();
        assertEquals("0 0", a.globalOffsetPref.getSharedPreferences().getString("pref_global_offset_minutes_key", null)
                + " " + a.globalOffsetPref.getSummary());
        View widget = widgets.getViewFor(widgetId);
        assertEquals(Color.YELLOW, ((TextView) widget.findViewById(R.id.list_item_title)).getCurrentTextColor());
        // The widget background is the drawable that belongs to the chosen colour.
        assertEquals(R.drawable.border_red, shadowOf(widget.findViewById(R.id.widget_layout).getBackground()).getCreatedFromResId());

        // The digital box, ticked and unticked as a user does.
        ListView list = a.getListView();
        int position = 0;
        // The box is found by its preference, so the test does not depend on list order.
        while (list.getAdapter().getItem(position) != a.findPreference("pref_display_notification_digital_clocks_key")) {
            position++;
        }
        // The first click ticks the box and posts notification 2001; the second unticks it and
        // cancels that notification.
        shadowOf(list).performItemClick(position);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001));
        shadowOf(list).performItemClick(position);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001));

        // A manual offset disables the date.
        ClockItem clock = ClockStore.loadClocks(app).get(0);
        clock.offsetMinutes = 30;
        ClockStore.updateClock(app, clock);
        // A new screen is built so that it reads the changed offset on setup.
        assertFalse(Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get().displayDatePref.isEnabled());
    }
}
