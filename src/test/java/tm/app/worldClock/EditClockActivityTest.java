/*
 * Checks that changes made on the edit screen reach the main list, a placed 4x1 widget and the
 * digital notification. It also checks that a bad offset is refused and that an unknown clock id
 * closes the screen. The helper edit builds a fully set-up activity for one stored clock id, and
 * text reads the string of a TextView inside any inflated view tree. The single test depends on
 * its order: the Paris clock is deleted first, so every later step, including the final count of
 * one, sees only Tokyo.
 */
package tm.app.worldClock;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.clock.widget.ResourceIdsFull;
import prefs.WidgetPrefsStore;
import storage.ClockStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The edit clock screen: delete, refused offset, rename with offset, unknown id. */
public class EditClockActivityTest extends AppTest {

    private EditClockActivity edit(int id) {
        Intent intent = new Intent(app, EditClockActivity.class).putExtra("EXTRA_EDIT_CLOCK_ID", id);
        // setup() runs the activity through create, start and resume, so its fields and click
        // handlers are ready before the test uses them.
        return Robolectric.buildActivity(EditClockActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void editsReachMainScreenWidgetsAndNotification() {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L); // 07:13 in Tokyo
        // The digital notification preference must be on here, or notification 2001 would not
        // exist when it is read below.
        app.getSharedPreferences(WidgetPrefsStore.getPreferencesName(app), 0).edit().putBoolean("onboarding_shown", true)
                .putBoolean("pref_display_notification_digital_clocks_key", true).commit();
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WorldClockWidget.class, R.layout.widget_4x1);
        int tokyo = addClock("Asia/Tokyo");
        edit(addClock("Europe/Paris")).findViewById(R.id.edit_clock_delete).performClick();
        // Idling the main looper delivers the updates posted by the delete before the widget and
        // the notification are inspected.
        ShadowLooper.idleMainLooper();
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        // After the delete only Tokyo is stored, so this slot of the widget is expected to be
        // INVISIBLE and the notification row at ResourceIdsFull.firstIds[1] GONE.
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.list_item_title_1).getVisibility());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // contentView is a RemoteViews object; apply inflates it under a throwaway FrameLayout
        // parent so its child views can be looked up like normal ones.
        View notification = shadowOf(manager).getNotification(2001).contentView.apply(app, new FrameLayout(app));
        assertEquals(View.GONE, notification.findViewById(ResourceIdsFull.firstIds[1]).getVisibility());

        EditClockActivity activity = edit(tokyo);
        // The text "abc" is not a number, so save must put an error on the field and leave the
        // activity open.
        activity.offsetField.setText("abc");
        activity.findViewById(R.id.edit_clock_save).performClick();
        assertNotNull(activity.offsetField.getError());
        assertFalse(activity.isFinishing());
        activity.titleField.setText("Office");
        // An offset of 30 minutes moves Tokyo from 07:13 to 07:43, which both the list row and the
        // widget check.
        activity.offsetField.setText("30");
        activity.findViewById(R.id.edit_clock_save).performClick();
        ShadowLooper.idleMainLooper();
        // A fresh main activity reads the store again; its row 0 is the Tokyo clock, now titled
        // Office.
        View row = Robolectric.buildActivity(WorldClockActivity.class).setup().get().clocksList.getChildAt(0);
        assertEquals("Office 07:43", text(row, R.id.clockTitle) + " " + text(row, R.id.clockTime));
        // With a manual offset the widget shows text time instead of its clock view.
        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        assertEquals("07:43", text(widget, R.id.list_item_time));
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.list_item_clock).getVisibility());

        // Id 99 was never stored, so the screen finishes on its own, and the store still holds
        // just the one clock.
        assertTrue(edit(99).isFinishing());
        assertEquals(1, ClockStore.loadClocks(app).size());
    }
}
