/*
 * Drives the clock screen under Robolectric with a frozen clock and stored preferences, then reads
 * back what it shows and what it launches. prefs and start write the stored state before the
 * activity is built, because the screen reads it on setup. texts flattens a view tree into
 * bracketed strings so one comparison covers a whole list. drag feeds a touch gesture, and started
 * takes the next launch for a result. Clocks come from addClock before start, and a pause then
 * resume makes the screen reload clocks changed later.
 */
package tm.app.worldClock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import com.google.firebase.analytics.FirebaseAnalytics;
import configsnapshot.ConfigSnapshot;
import storage.ClockStore;
import timezone.TimeZoneIds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

/** The main screen: clocks list, taps, drag, menu, dialogs, banner. */
public class WorldClockActivityTest extends AppTest {

    /** The shown texts of a view tree. */
    static String texts(View view) {
        // A hidden or gone view adds nothing, and none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Only non-empty TextViews add an entry, so a row with a title, a time and a zone name
        // gives three, as in "[Tokyo][7:13:20 AM][Japan Standard Time]".
        String s = view instanceof TextView && ((TextView) view).length() > 0 ? "[" + ((TextView) view).getText() + "]" : "";
        // Children are visited in order after their parent, so the string follows row order and
        // the order of views within each row.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    /** Presses at x0, y0, moves on each second, lets go at the last x, y. */
    static void drag(RecyclerView list, float... xy) {
        // Actions 0, 2 and 1 are MotionEvent's down, move and up, and the pairs after the first
        // are move points.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), 0, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            // A second of idle time before each move lets the long-press timeout pass while the
            // finger rests, so the first move starts a drag.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), 2, xy[i], xy[i + 1], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, xy[xy.length - 2], xy[xy.length - 1], 0));
        // Runs whatever the drop queued, such as storing the new order, before the caller checks
        // it.
        ShadowLooper.idleMainLooper();
    }

    /** The preferences, onboarding done, at 2023-11-14 22:13:20 UTC. */
    static SharedPreferences.Editor prefs(Context context) {
        // Robolectric's clock then stays at this value, so the times that are shown stay the same
        // on every run.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        // This is the file name that default shared preferences use, so the app reads these
        // values; the editor is returned uncommitted so callers can add more.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("onboarding_shown", true);
    }

    ActivityController<WorldClockActivity> start(int key, boolean on) {
        // The column count is fixed at two, so in the first test x 250 falls in the second column.
        prefs(app).putString(app.getString(R.string.pref_display_columns_key), "2").putBoolean(app.getString(key), on).commit();
        // setup runs create, start and resume, so the list is filled when this returns.
        return Robolectric.buildActivity(WorldClockActivity.class).setup();
    }

    /** The last started screen, request code, clock id. */
    static String started(WorldClockActivity activity) {
        // Each call takes the next launch off the queue, so successive calls see successive
        // launches; the clock id reads 0 when the intent has none.
        var started = shadowOf(activity).getNextStartedActivityForResult();
        return started.intent.getComponent().getShortClassName() + " " + started.requestCode + " "
                + started.intent.getIntExtra("EXTRA_EDIT_CLOCK_ID", 0);
    }

    @Test
    public void listsTapsAndDragsClocks() {
        addClock("Asia/Tokyo");
        int london = addClock("Europe/London");
        var controller = start(R.string.pref_use_24hour_format_key, false);
        var activity = controller.get();
        assertEquals(2, ((GridLayoutManager) activity.clocksList.getLayoutManager()).getSpanCount());
        // Tokyo is nine hours ahead of 22:13:20 UTC, which gives 7:13:20 AM; London is on GMT and
        // shows the UTC time.
        assertEquals("[Tokyo][7:13:20 AM][Japan Standard Time][London][10:13:20 PM][Greenwich Mean Time]",
                texts(activity.clocksList));
        // The single child is the banner the screen adds to its slot.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());

        var clock = ClockStore.loadClocks(app).get(1);
        // Index 1 is London, the second clock added.
        clock.offsetMinutes = 30;
        ClockStore.updateClock(app, clock);
        // Pausing and resuming makes the screen reload the changed clock.
        controller.pause().resume();
        prefs(app).putBoolean(app.getString(R.string.pref_use_24hour_format_key), true).commit();
        // The preference change is handled on the main looper, so idling is needed before the list
        // shows 24-hour times.
        ShadowLooper.idleMainLooper();
        // London's 22:13:20 plus the 30-minute offset is 22:43, and the expected text for the
        // offset clock has no seconds.
        assertEquals("[Tokyo][07:13:20][Japan Standard Time][London][22:43][Greenwich Mean Time]",
                texts(activity.clocksList));
        // The user property records that a clock carries an offset.
        assertEquals("true", FirebaseAnalytics.getInstance(app).queue.userProperties.get("time_offset"));

        // Child 1 is London's row, and request code 1 is the one an edit launch carries.
        activity.clocksList.getChildAt(1).performClick();
        assertEquals(".EditClockActivity 1 " + london, started(activity));
        // The press at x 80 hits Tokyo's cell in the first column, and the release at x 250 lands
        // in London's cell in the second.
        drag(activity.clocksList, 80, 30, 120, 30, 250, 30); // long press on Tokyo, onto London's column
        // The order is read back from storage, which shows the move was saved and not only drawn.
        assertEquals("London", ClockStore.loadClocks(app).get(0).title);
    }

    /**
     * Native graphics mode measures text for real, so the line count shows whether the time fits
     * its column.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fourColumnsShowWholeTimes() {
        addClock("Europe/London");
        prefs(app).putString(app.getString(R.string.pref_display_columns_key), "4")
                .putBoolean(app.getString(R.string.pref_use_24hour_format_key), false).commit();
        // Robolectric's default screen is 320dp wide, which leaves each of the four columns about
        // 80dp.
        TextView time = Robolectric.buildActivity(WorldClockActivity.class).setup().get() // 320dp wide
                .clocksList.getChildAt(0).findViewById(R.id.clockLive);
        assertEquals("10:13:20 PM", time.getText().toString());
        // One line means the time was not wrapped in its narrow column.
        assertEquals(1, time.getLineCount());
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        var activity = start(R.string.pref_hide_application_title_key, false).get();
        String screens = "";
        // Each item's launch is read right after its click, so the order in the string matches
        // this array.
        for (int item : new int[] {R.id.menu_item_add_clock, R.id.menu_item_reorder_clocks,
                R.id.menu_item_settings, R.id.menu_item_time_zone_converter}) {
            shadowOf(activity).clickMenuItem(item);
            screens += started(activity) + ", ";
        }
        // Request code -1 means the converter was started without waiting for a result.
        assertEquals(".AddClockActivity 1 0, .ReorderClocksActivity 3 0, .WorldClockPreferencesActivity 2 0, "
                + ".TimeZoneConverterActivity -1 0, ", screens);

        shadowOf(activity).clickMenuItem(R.id.menu_item_instructions);
        // The dialog shows the asset's whole text, read as UTF-8.
        assertEquals(new String(app.getAssets().open("Instructions.txt").readAllBytes(), "UTF-8"),
                shadowOf(getLatestAlertDialog()).getMessage().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_item_fix_widget);
        // Accepting the dialog starts a system settings screen for this package with request code
        // 4.
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        var settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("package:tm.app.worldClock 4", settings.intent.getDataString() + " " + settings.requestCode);
        // The result sent back has code 0, cancelled, yet the item hides, because battery
        // optimizations are now ignored for the app.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(false, shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_fix_widget).isVisible());
    }

    @Test
    public void hiddenTitleShowsLocalClockAndMenu() {
        // Turns the banner off through the remote config values before the screen is built.
        ConfigSnapshot.getInstance().configValues.activatedConfigs.configs.put("ads_should_display", "false");
        var controller = start(R.string.pref_hide_application_title_key, true);
        var activity = controller.get();
        String[] zone = TimeZoneIds.split(TimeZone.getDefault().getID());
        // With the title hidden, the first row is a local clock named after the last part of the
        // device zone id; the replace keeps only the first bracketed text.
        assertEquals("[" + zone[zone.length - 1] + "]", texts(activity.clocksList).replaceAll("].*", "]"));
        // Both counts are non-negative, so a sum of 0 means no stored clocks and an empty banner
        // slot.
        assertEquals(0, ClockStore.loadClocks(app).size() + ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
        assertEquals("true", FirebaseAnalytics.getInstance(app).queue.userProperties.get("hide_title"));

        int tokyo = addClock("Asia/Tokyo");
        // The pause and resume reload the list so that the new Tokyo clock shows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        activity.clocksList.getChildAt(0).performClick();
        AlertDialog choice = getLatestAlertDialog();
        // With the title hidden, a tap on a row first asks whether to edit the clock or open the
        // menu.
        assertEquals("Edit clock, Menu", String.join(", ", shadowOf(choice).getItems()));
        shadowOf(choice).clickOnItem(1);
        // Item 1 opens the menu as a second list dialog with six entries.
        assertEquals(6, getLatestAlertDialog().getListView().getCount());
        // The first dialog is still held in choice, so its edit entry can be picked after the menu
        // dialog has appeared.
        shadowOf(choice).clickOnItem(0);
        assertEquals(".EditClockActivity 1 " + tokyo, started(activity));
    }
}
