package tm.app.worldClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import app.clock.widget.ClockItem;
import app.clock.widget.RefreshThread;
import app.clock.widget.RefreshThreadRegistry;
import storage.ClockStore;
import widgetrefresh.WidgetRefresher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five widgets placed as a launcher places them, and the rules of their base. */
public class WidgetsTest extends AppTest {

    /**
     * Index w gives 0 for the 4x1, 1 for the 2x1, 2 for the resizable, 3 for the resizable
     * two-column and 4 for the 1x1; layouts must keep the same order.
     */
    private final ClockWidgetUtils[] types = {new WorldClockWidget(), new WorldClockWidget2x1(),
            new WorldClockWidgetResizable(), new WorldClockWidgetResizable2Col(), new WorldClockWidget1x1()};
    private final int[] layouts = {R.layout.widget_4x1, R.layout.widget_2x1, R.layout.widget_resizable,
            R.layout.widget_resizable_2col, R.layout.widget_1x1};
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        // At this fixed instant, Tokyo shows 21:00, which the offset test relies on.
        SystemClock.setCurrentTimeMillis(1705320000000L); // 2024-01-15 12:00 UTC
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places widget w with a refresh thread that sends nothing: the test sends the update action itself. */
    private int place(int w) {
        // The registry maps each update action to its refresh thread; the thread put here is keyed
        // by the widget's action before the widget exists.
        RefreshThreadRegistry.INSTANCE.threads.put(types[w].getUpdateAction(), new RefreshThread(app, Void.class, "none"));
        // createWidget runs the provider's update, so the widget's views are built before place
        // returns.
        return widgets.createWidget(types[w].getClass(), layouts[w]);
    }

    private TextView view(int id, int viewId) {
        // getViewFor inflates the widget's current RemoteViews, so each call reflects the latest
        // rebuild.
        return widgets.getViewFor(id).findViewById(viewId);
    }

    private String text(int id, int viewId) {
        return view(id, viewId).getText().toString();
    }

    /** The widget's own update action, as its refresh thread sends it a cycle after the last build. */
    private void tick(ClockWidgetUtils type) {
        type.setLastUpdateTime(0);
        // setClass makes the broadcast explicit, so only that provider receives it.
        app.sendBroadcast(new Intent(type.getUpdateAction()).setClass(app, type.getClass()));
        ShadowLooper.idleMainLooper();
    }

    private void click(int id, int viewId) {
        view(id, viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Stores preferences (key resource, value), then refreshes the widgets as the settings do. */
    private void setPrefs(Object... pairs) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Pairs alternate a string resource id and a value. An odd count throws
        // ArrayIndexOutOfBoundsException, and a value that is not a String, Boolean or Integer
        // fails the Integer cast.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = app.getString((Integer) pairs[i]);
            Object value = pairs[i + 1];
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putInt(key, (Integer) value);
            }
        }
        editor.commit();
        // The refresh request is sent after commit, so the widgets rebuild from the stored values.
        WidgetRefresher.requestRefresh(app, "app.worldClock.WIDGET_REFRESH");
        ShadowLooper.idleMainLooper();
    }

    private void add(String... zones) {
        for (String zone : zones) {
            addClock(zone);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String zone(int i) {
        // For i from 0 to 11 this gives Etc/GMT-1 to Etc/GMT-12, and for 12 to 15 it gives
        // Etc/GMT+1 to Etc/GMT+4. For example, zone(13) is Etc/GMT+2, and substring(4) turns it
        // into the title GMT+2.
        return "Etc/GMT" + (i < 12 ? "-" + (i + 1) : "+" + (i - 11));
    }

    @Test
    public void providerWidgetsShowTheFirstClocksLiveAndRotateWhenTheyDoNotFit() {
        for (int i = 0; i < 16; i++) {
            add(zone(i));
        }
        // These are the clock slots of the first four types: 2 for the 4x1, 4 for the 2x1 and 16
        // for each resizable one.
        int[] slots = {2, 4, 16, 16};
        for (int w = 0; w < 4; w++) {
            int id = place(w);
            for (int i = 0; i < slots[w]; i++) {
                // The id arrays of WorldClockWidgetResizable are used for all four layouts, so
                // these layouts share their slot ids.
                assertEquals(zone(i).substring(4), text(id, WorldClockWidgetResizable.titleIds[i]));
                TextClock clock = (TextClock) view(id, WorldClockWidgetResizable.clockIds[i]);
                assertEquals(zone(i), clock.getTimeZone());
                assertEquals(View.VISIBLE, clock.getVisibility());
            }
            tick(types[w]);
            // After one tick, the widgets with fewer slots than the 16 clocks have rotated, so
            // their first title is zone(1), GMT-2. The resizable ones still start at GMT-1.
            assertEquals(zone(slots[w] < 16 ? 1 : 0).substring(4), text(id, R.id.list_item_title));
        }
    }

    @Test
    public void oneByOneStepsThroughTheClocks() {
        add("Europe/London", "Asia/Tokyo", "America/New_York");
        int id = place(4);
        assertEquals("London", text(id, R.id.list_item_title));
        assertEquals("Europe/London", ((TextClock) view(id, R.id.list_item_clock)).getTimeZone());
        tick(types[4]);
        // Each tick moves the 1x1 on by one clock.
        assertEquals("Tokyo", text(id, R.id.list_item_title));
        click(id, R.id.next);
        assertEquals("New York", text(id, R.id.list_item_title));
        click(id, R.id.prev);
        assertEquals("Tokyo", text(id, R.id.list_item_title));

        setPrefs(R.string.pref_auto_play_1x1_widget_key, false, R.string.pref_show_arrows_1x1_widget_key, false);
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.arrowsLayout).getVisibility());
        // The settings refresh moves the shown clock from Tokyo on to New York, and with auto-play
        // off the next tick leaves it there.
        assertEquals("New York", text(id, R.id.list_item_title));
        tick(types[4]);
        assertEquals("New York", text(id, R.id.list_item_title));
        click(id, R.id.next);
        // The next arrow wraps from the third clock back to the first, even with the arrows
        // hidden.
        assertEquals("London", text(id, R.id.list_item_title));
    }

    @Test
    public void addingAClockUpdatesEveryPlacedWidget() {
        int[] ids = new int[5];
        for (int w = 0; w < 5; w++) {
            ids[w] = place(w);
            // With no clocks, every type shows the no_clocks_defined text in its title view.
            assertEquals(app.getString(R.string.no_clocks_defined), text(ids[w], R.id.list_item_title));
        }
        // A single add updates all five placed widgets, without any tick.
        add("Asia/Tokyo");
        for (int id : ids) {
            assertEquals("Tokyo", text(id, R.id.list_item_title));
        }
    }

    @Test
    public void anOffsetSwitchesToTextTimesShiftedByIt() {
        add("Asia/Tokyo"); // 21:00
        int[] ids = {place(0), place(4)};
        // A global offset of 90 minutes turns Tokyo's 21:00 into 22:30, shown as text, with the
        // live clock view hidden.
        setPrefs(R.string.pref_global_offset_minutes_key, "90");
        for (int id : ids) {
            assertEquals("22:30", text(id, R.id.list_item_time));
            assertNotEquals(View.VISIBLE, view(id, R.id.list_item_clock).getVisibility());
        }
        // The global offset goes back to 0 and the format to 12-hour; the clock's own offset of
        // -30 then turns 21:00 into 20:30, shown as 8:30 PM.
        setPrefs(R.string.pref_global_offset_minutes_key, "0", R.string.pref_use_24hour_format_key, false);
        ClockItem clock = ClockStore.loadClocks(app).get(0);
        clock.offsetMinutes = -30;
        ClockStore.updateClock(app, clock);
        // The store's change reaches the widgets only once the main looper is idled.
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            assertEquals("8:30 PM", text(id, R.id.list_item_time));
        }
    }

    @Test
    public void stylePreferencesShow() {
        add("Asia/Tokyo");
        // All the styles are stored before placing, so the first build of each widget must already
        // apply them.
        setPrefs(R.string.pref_widget_background_color_key, "Red", R.string.pref_widget_font_color_key, Color.YELLOW,
                R.string.pref_widget_font_resize_key, "1.5", R.string.pref_widget_font_bold_key, true,
                R.string.pref_use_24hour_format_key, false, R.string.pref_widget_display_date_key, "EEE");
        int[] ids = {place(1), place(4)};
        int[] sizes = {R.dimen.textSizeWidget2x1, R.dimen.textSizeWidget1x1};
        String[] formats = {"h:mm a EEE", "h:mm a"};
        for (int w = 0; w < 2; w++) {
            View root = widgets.getViewFor(ids[w]);
            assertEquals(R.drawable.border_red, shadowOf(root.getBackground()).getCreatedFromResId());
            TextClock clock = root.findViewById(R.id.list_item_clock);
            assertEquals(Color.YELLOW, clock.getCurrentTextColor());
            // The text size is the layout's base dimension times the resize factor: for example, a
            // base of 20 would give 30.
            assertEquals(app.getResources().getDimension(sizes[w]) * 1.5f, clock.getTextSize(), 0.01f);
            assertEquals(Typeface.BOLD, clock.getTypeface().getStyle());
            // The 2x1 adds the date pattern EEE after the 12-hour time, while the 1x1 shows the
            // time alone.
            assertEquals(formats[w], clock.getFormat12Hour().toString());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongTimeAndDateWrapAndLeaveTheTitleRoom() {
        add("America/New_York");
        setPrefs(R.string.pref_widget_font_resize_key, "1.5", R.string.pref_widget_font_bold_key, true,
                R.string.pref_use_24hour_format_key, false, R.string.pref_widget_display_date_key, "d MMM");
        View root = widgets.getViewFor(place(1));
        // A height spec of 0 is UNSPECIFIED, so the view takes whatever height its content needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), 0); // 150dp wide
        root.layout(0, 0, 150, root.getMeasuredHeight());
        TextView title = root.findViewById(R.id.list_item_title);
        // getLayout is set only after layout, and native graphics gives real text widths. At least
        // three characters of the title must stay visible before the ellipsis.
        assertTrue(title.length() - title.getLayout().getEllipsisCount(0) >= 3);
        // A 12-hour time plus the date pattern d MMM does not fit at this size, so the clock text
        // wraps onto two lines.
        assertEquals(2, ((TextView) root.findViewById(R.id.list_item_clock)).getLineCount());
    }

    @Test
    public void refreshThreadRunsAtTheCycleIntervalWhileRotatingAndEachMinuteForTextTimes() {
        add("Europe/London", "Asia/Tokyo", "America/New_York");
        // A cycle interval of 30 seconds means a refresh interval of 30000 ms for any widget that
        // rotates.
        setPrefs(R.string.pref_widget_cycle_interval_key, "30", R.string.pref_auto_play_1x1_widget_key, false);
        int[] placed = {0, 2, 4}; // the 4x1 rotates; the resizable and the 1x1 without auto-play do not
        for (int w : placed) {
            widgets.createWidget(types[w].getClass(), layouts[w]);
        }
        long tenDays = 10 * DateUtils.DAY_IN_MILLIS;
        // First pass, with no offset: the 4x1 refreshes every 30000 ms, and the other two wait ten
        // days since nothing changes on them. Second pass, with an offset of 5: text times need a
        // refresh every minute, so those two drop to 60000 ms and the 4x1 keeps its cycle.
        for (long[] intervals : new long[][] {{30000, tenDays, tenDays}, {30000, 60000, 60000}}) {
            for (int i = 0; i < 3; i++) {
                // The threads are looked up by update action, which is the same key that place
                // uses.
                RefreshThread thread = RefreshThreadRegistry.INSTANCE.threads.get(types[placed[i]].getUpdateAction());
                assertEquals(intervals[i], thread.refreshInterval);
            }
            setPrefs(R.string.pref_global_offset_minutes_key, "5");
        }
    }
}
