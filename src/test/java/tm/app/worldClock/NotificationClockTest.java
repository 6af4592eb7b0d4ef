package tm.app.worldClock;

import android.app.NotificationManager;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.clock.widget.ResourceIdsFull;
import app.clock.widget.ResourceIdsShort;
import prefs.WidgetPrefsStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The digital (2001) and analog (2002) clock notifications. */
public class NotificationClockTest extends AppTest {

    private View shown(int id, String channel) {
        var notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        // Asserting the channel here ties each notification id to its channel on every lookup:
        // 2001 to Digital Clock and 2002 to Analog Clock.
        assertEquals(channel, notification.getChannelId());
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsShowStoredClocksAndFollowThePreferences() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        var prefs = app.getSharedPreferences(WidgetPrefsStore.getPreferencesName(app), 0);
        String digitalKey = app.getString(R.string.pref_display_notification_digital_clocks_key);
        String analogKey = app.getString(R.string.pref_display_notification_analog_clocks_key);
        prefs.edit().putBoolean(digitalKey, true).putBoolean(analogKey, true).commit();
        NotificationClock.updateNotifications(app);
        String none = app.getString(R.string.no_clocks_defined);
        // With no stored clocks, both notifications show the no_clocks_defined text as their title
        // instead of rows.
        assertEquals(none, text(shown(2001, "Digital Clock"), R.id.list_item_title));
        assertEquals(none, text(shown(2002, "Analog Clock"), R.id.list_item_title));

        // The store's DATABASE_UPDATE broadcast rebuilds both.
        addClock("Asia/Tokyo");
        addClock("Europe/London");
        // No update call is made here; idling the main looper is enough, because adding a clock
        // triggers the rebuild.
        ShadowLooper.idleMainLooper();
        View digital = shown(2001, "Digital Clock");
        // Index 1 is the second stored clock; its title is the city part of the zone id, London.
        assertEquals("London", text(digital, ResourceIdsFull.firstIds[1]));
        assertEquals("Europe/London", ((TextClock) digital.findViewById(ResourceIdsFull.secondIds[1])).getTimeZone());
        // Only two clocks are stored, so the third row is GONE rather than left empty.
        assertEquals(View.GONE, digital.findViewById(ResourceIdsFull.firstIds[2]).getVisibility());
        View analog = shown(2002, "Analog Clock");
        // The analog notification uses the ResourceIdsShort ids, and its AnalogClock views carry
        // the zone, just as the TextClock views do in the digital one.
        assertEquals("Europe/London", ((AnalogClock) analog.findViewById(ResourceIdsShort.thirdIds[1])).getTimeZone());
        assertEquals(View.GONE, analog.findViewById(ResourceIdsShort.thirdIds[2]).getVisibility());

        // The offset is stored as the string "30", as a text preference, not as an int.
        prefs.edit().putString(app.getString(R.string.pref_global_offset_minutes_key), "30").commit();
        NotificationClock.updateNotifications(app);
        String unsupported = app.getString(R.string.not_supported_with_manual_offset);
        // Once a manual offset is set, both notifications replace their clocks with the
        // not_supported_with_manual_offset message.
        assertEquals(unsupported, text(shown(2001, "Digital Clock"), R.id.list_item_title));
        assertEquals(unsupported, text(shown(2002, "Analog Clock"), R.id.list_item_title));

        prefs.edit().putBoolean(digitalKey, false).putBoolean(analogKey, false).commit();
        NotificationClock.updateNotifications(app);
        // With both preferences off, the update cancels both notifications, so the shadow reports
        // no active notifications at all.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
