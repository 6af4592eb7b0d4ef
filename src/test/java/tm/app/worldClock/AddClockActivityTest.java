/*
 * Drives AddClockActivity through Robolectric. search builds a resumed screen and types into its
 * search field. The tests then click rows, the add button and the order dialog as a user would,
 * and check the adapter's items and ClockStore.
 */
package tm.app.worldClock;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.clock.widget.ZoneEntry;
import storage.ClockStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The add clock screen: search, select, add, list order. */
public class AddClockActivityTest extends AppTest {

    private AddClockActivity search(String text) {
        AddClockActivity activity = Robolectric.buildActivity(AddClockActivity.class).setup().get();
        activity.searchField.setText(text);
        // Runs the main looper's pending tasks, so the list has reacted to the typed text before
        // any assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String row(AddClockActivity activity, int id) {
        // Reads from the first laid-out row, which after a narrowing search is the only match.
        return ((TextView) activity.zoneList.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void typedZoneIsSelectedAndAddedAfterTheOthers() {
        AddClockActivity activity = search("tokyo");
        assertEquals(1, activity.adapter.items.size());
        assertEquals("Asia/Tokyo", row(activity, R.id.list_item_title));
        assertEquals("GMT+9:00", row(activity, R.id.list_item_time_zone_offset));
        assertEquals("Japan Standard Time", row(activity, R.id.list_item_time_timezone));
        // Nothing selected: nothing stored, and the screen says why.
        activity.findViewById(R.id.add_clock_add).performClick();
        assertTrue(ClockStore.loadClocks(app).isEmpty());
        assertEquals(app.getString(R.string.add_clock_select_first), activity.selectedView.getText().toString());

        activity.zoneList.getChildAt(0).performClick();
        activity.findViewById(R.id.add_clock_add).performClick();
        // A second screen, so the stored order shows that a later add goes after the earlier one.
        AddClockActivity second = search("paris");
        second.zoneList.getChildAt(0).performClick();
        second.findViewById(R.id.add_clock_add).performClick();
        assertEquals("Asia/Tokyo Europe/Paris", ClockStore.loadClocks(app).get(0).zoneId + " " + ClockStore.loadClocks(app).get(1).zoneId);
    }

    @Test
    public void offsetModeSortsWestToEast() {
        AddClockActivity activity = search("");
        activity.findViewById(R.id.add_clock_order).performClick();
        // Item 1 is the second dialog entry, the by-offset order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Starting below every possible offset lets the first entry pass; each later entry must
        // not be smaller than the one before it.
        int previous = Integer.MIN_VALUE;
        for (Object entry : activity.adapter.items) {
            assertTrue(((ZoneEntry) entry).timeZone.getRawOffset() >= previous);
            previous = ((ZoneEntry) entry).timeZone.getRawOffset();
        }
    }
}
