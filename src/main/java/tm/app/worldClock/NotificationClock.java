/*
 * Builds and posts, or cancels, the clock notifications from the stored preferences.
 * updateNotifications runs two independent blocks: from API 24 a digital notification with id 2001
 * on channel "Digital Clock", and from API 31 an analog one with id 2002 on channel "Analog
 * Clock". Each block reads its enabled flag, fills a RemoteViews layout row by row from the clock
 * list, and wires its click areas to open WorldClockActivity. The receiver's onReceive, the
 * application start-up and the onboarding permission result all just rerun updateNotifications,
 * and reusing the same ids makes each call replace the earlier notification.
 * requestNotificationPermission asks for POST_NOTIFICATIONS, but only on API 33 and later.
 */
package tm.app.worldClock;

import app.clock.widget.ClockItem;
import clockui.ClockLayoutHelper;
import app.clock.widget.ResourceIdsFull;
import app.clock.widget.ResourceIdsShort;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import prefs.WidgetPrefsStore;

public class NotificationClock extends BroadcastReceiver {

    /**
     * Returns at once below API 33, where POST_NOTIFICATIONS is not a runtime permission. With
     * alwaysAsk false, the request is made only when at least one of the two notification
     * preferences is on, and both default to false. With alwaysAsk true, the preferences are not
     * read at all.
     */
    public static void requestNotificationPermission(Activity activity, boolean alwaysAsk) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (!alwaysAsk) {
            SharedPreferences prefs = activity.getSharedPreferences(WidgetPrefsStore.getPreferencesName(activity), Context.MODE_PRIVATE);
            if (prefs == null) {
                throw new NullPointerException("prefs");
            }
            boolean digitalClockNotificationsEnabled = prefs.getBoolean(activity.getString(R.string.pref_display_notification_digital_clocks_key), false);
            boolean analogClockNotificationsEnabled = prefs.getBoolean(activity.getString(R.string.pref_display_notification_analog_clocks_key), false);

            if (!digitalClockNotificationsEnabled && !analogClockNotificationsEnabled) {
                // Requesting notification permission not required because no pinned notification
                return;
            }
        }

        // If the permission is already granted, no dialog is shown. The outcome of
        // requestPermissions arrives later in the activity's onRequestPermissionsResult with
        // request code 1001.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted, request it
            ActivityCompat.requestPermissions( activity, new String[] { Manifest.permission.POST_NOTIFICATIONS }, 1001);
        }
    }

    /**
     * The two blocks do not depend on each other. On API 31 and later one call refreshes both
     * notifications, on API 24 to 30 only the digital one, and below API 24 nothing happens. A
     * disabled feature cancels its own id, so turning a preference off and calling this removes
     * that notification.
     */
    public static void updateNotifications(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The loop below reads indexes 0 to 15 of both arrays, so each needs at least 16
            // entries. firstIds and secondIds at the same index form one row: a text view for the
            // title and a view that gets a time format and a zone.
            int[] firstIds = ResourceIdsFull.firstIds;
            int[] secondIds = ResourceIdsFull.secondIds;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
            if (prefs == null) {
                throw new NullPointerException("prefs");
            }

            boolean digitalClockNotificationsEnabled = prefs.getBoolean(context.getString(R.string.pref_display_notification_digital_clocks_key), false);
            if (digitalClockNotificationsEnabled) {
                // The 24-hour flag defaults to true. "kk" counts hours from 1 to 24, so half past
                // midnight shows as 24:30; "h:mm a" gives for example 3:05 PM. The same pattern is
                // set as both the 12- and the 24-hour format, so the system clock setting does not
                // change what is shown.
                boolean is24Hour = prefs.getBoolean(ClockWidgetUtils.getString(context, R.string.pref_use_24hour_format_key), true);
                String format = (is24Hour) ? "kk:mm" : "h:mm a";

                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_digital_clock_2_cols);

                ArrayList<ClockItem> allClocks = ClockWidgetUtils.getClocks(context);
                // An empty list shows a message in place of clocks, with the time and clock views
                // hidden. The loop below then hides rows 1 to 15 and leaves row 0 as the layout
                // has it.
                if (allClocks.size() == 0) {
                    // If there are no clocks, display a message
                    contentView.setTextViewText(R.id.list_item_title, ClockWidgetUtils.getString(context, R.string.no_clocks_defined));
                    // setMaxLines is called by name through RemoteViews so a long message can wrap
                    // over up to 99 lines.
                    contentView.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        contentView.setViewVisibility(R.id.center, View.GONE);
                    }
                    contentView.setViewVisibility(R.id.list_item_time, View.GONE);
                    contentView.setViewVisibility(R.id.list_item_clock, View.GONE);
                }

                // The offset check runs after the empty-list check. When both hold, the offset
                // message, set second, is the one shown. Replacing the list with an empty one
                // makes the loop fill no clock rows.
                boolean hasOffset = ClockWidgetUtils.hasManualOffset(context, allClocks, prefs);
                if (hasOffset) {
                    // If a manual offset is used, display a message instead of the clocks
                    contentView.setTextViewText(R.id.list_item_title, ClockWidgetUtils.getString(context, R.string.not_supported_with_manual_offset));
                    contentView.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        contentView.setViewVisibility(R.id.center, View.GONE);
                    }
                    contentView.setViewVisibility(R.id.list_item_time, View.GONE);
                    contentView.setViewVisibility(R.id.list_item_clock, View.GONE);

                    allClocks = new ArrayList<>();
                }

                // Use a loop with referential IDs to update the notification rows
                for (int i = 0; i < 16; ++i) {
                    if (i < allClocks.size()) {
                        contentView.setViewVisibility(firstIds[i], View.VISIBLE);
                        contentView.setTextViewText(firstIds[i], allClocks.get(i).title);
                        contentView.setViewVisibility(secondIds[i], View.VISIBLE);
                        contentView.setCharSequence(secondIds[i], "setFormat12Hour", format);
                        contentView.setCharSequence(secondIds[i], "setFormat24Hour", format);
                        String tz = allClocks.get(i).zoneId;
                        // The zone id goes to the view's setTimeZone, so each row shows its own
                        // zone's time rather than the device zone.
                        contentView.setString(secondIds[i], "setTimeZone", tz);
                    }
                    else if (i != 0) {
                        // Ensure first clock row remains visible always
                        // Hide unused items
                        contentView.setViewVisibility(firstIds[i], View.GONE);
                        contentView.setViewVisibility(secondIds[i], View.GONE);
                    }
                }

                // Request code 0 and a plain intent with no extras give both notifications the
                // same PendingIntent. FLAG_IMMUTABLE sets the mutability that apps targeting API
                // 31 or later must state.
                PendingIntent launchClockActivityIntent = PendingIntent.getActivity(context, 0, new Intent(context, WorldClockActivity.class), PendingIntent.FLAG_IMMUTABLE);
                contentView.setOnClickPendingIntent(R.id.notification_layout, launchClockActivityIntent);

                // Each listed click area gets the same launch intent, so tapping those areas also
                // opens WorldClockActivity.
                for (int clickId : ResourceIdsFull.clickIds) {
                    // Set pending intent also on each click area
                    contentView.setOnClickPendingIntent(clickId, launchClockActivityIntent);
                }

                // The channel id must match a channel already created on API 26 and later,
                // otherwise the system does not show the notification.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Digital Clock");
                builder.setSmallIcon(R.drawable.ic_notification);

                // Make and post the notification.
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                builder.setCustomContentView(contentView);
                // Auto-cancel removes the notification when it is tapped; the next
                // updateNotifications call posts it again under the same id.
                builder.setAutoCancel(true);
                // PRIORITY_MAX only matters below API 26; from API 26 on, importance comes from
                // the channel.
                builder.setPriority(Notification.PRIORITY_MAX);
                // Fixed id 2001 makes each call replace the earlier digital notification instead
                // of adding a new one, and lets the else branch cancel it.
                notificationManager.notify(2001, builder.build());
            }
            else {
                // Feature deactivated, remove notification
                notificationManager.cancel(2001);
            }
        }

        // The analog layout uses the short id set: 12 rows, each with three views. The title view
        // is in firstIds, and both secondIds and thirdIds get the zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int[] firstIds = ResourceIdsShort.firstIds;
            int[] secondIds = ResourceIdsShort.secondIds;
            int[] thirdIds = ResourceIdsShort.thirdIds;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
            if (prefs == null) {
                throw new NullPointerException("prefs");
            }

            boolean analogClockNotificationsEnabled = prefs.getBoolean(context.getString(R.string.pref_display_notification_analog_clocks_key), false);
            if (analogClockNotificationsEnabled) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_analog_clock);

                ArrayList<ClockItem> allClocks = ClockWidgetUtils.getClocks(context);
                // Same empty-list handling as the digital block, except that the center area is
                // hidden through ClockLayoutHelper and the analog view is hidden in place of the
                // text time.
                if (allClocks.size() == 0) {
                    // If there are no clocks, display a message
                    contentView.setTextViewText(R.id.list_item_title, ClockWidgetUtils.getString(context, R.string.no_clocks_defined));
                    contentView.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ClockLayoutHelper.hideCenter(contentView);
                    }
                    contentView.setViewVisibility(R.id.list_item_analog, View.GONE);
                    contentView.setViewVisibility(R.id.list_item_clock, View.GONE);
                }

                // As in the digital block, a manual offset empties the list, so rows 1 to 11 are
                // hidden and no row is filled.
                boolean hasOffset = ClockWidgetUtils.hasManualOffset(context, allClocks, prefs);
                if (hasOffset) {
                    // If a manual offset is used, display a message instead of the clocks
                    contentView.setTextViewText(R.id.list_item_title, ClockWidgetUtils.getString(context, R.string.not_supported_with_manual_offset));
                    contentView.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ClockLayoutHelper.hideCenter(contentView);
                    }
                    contentView.setViewVisibility(R.id.list_item_analog, View.GONE);
                    contentView.setViewVisibility(R.id.list_item_clock, View.GONE);

                    allClocks = new ArrayList<>();
                }

                // Use a loop with referential IDs to update the notification rows
                for (int i = 0; i < 12; ++i) {
                    if (i < allClocks.size()) {
                        contentView.setViewVisibility(firstIds[i], View.VISIBLE);
                        contentView.setTextViewText(firstIds[i], allClocks.get(i).title);
                        contentView.setViewVisibility(secondIds[i], View.VISIBLE);
                        String tz = allClocks.get(i).zoneId;
                        contentView.setString(secondIds[i], "setTimeZone", tz);
                        contentView.setString(thirdIds[i], "setTimeZone", tz);
                    }
                    else if (i != 0) {
                        // Ensure first clock row remains visible always
                        // Hide unused items
                        contentView.setViewVisibility(firstIds[i], View.GONE);
                        contentView.setViewVisibility(secondIds[i], View.GONE);
                        contentView.setViewVisibility(thirdIds[i], View.GONE);
                    }
                }

                PendingIntent launchClockActivityIntent = PendingIntent.getActivity(context, 0, new Intent(context, WorldClockActivity.class), PendingIntent.FLAG_IMMUTABLE);
                contentView.setOnClickPendingIntent(R.id.notification_layout, launchClockActivityIntent);

                for (int clickId : ResourceIdsShort.clickIds) {
                    // Set pending intent also on each click area
                    contentView.setOnClickPendingIntent(clickId, launchClockActivityIntent);
                }

                // Also set pending intent on each clock view of the third id set
                for (int i = 0; i < 12; i++) {
                    contentView.setOnClickPendingIntent(thirdIds[i], launchClockActivityIntent);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Analog Clock");
                builder.setSmallIcon(R.drawable.ic_notification);

                // Make and post the notification.
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                builder.setCustomContentView(contentView);
                builder.setAutoCancel(true);
                builder.setPriority(Notification.PRIORITY_MAX);
                // Id 2002 keeps the analog notification apart from the digital one, so each can be
                // replaced or cancelled on its own.
                notificationManager.notify(2002, builder.build());
            }
            else {
                // Feature deactivated, remove notification
                notificationManager.cancel(2002);
            }
        }
    }

    /**
     * Every broadcast delivered here reruns the full update; the intent's action and extras are
     * not read.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
        if (prefs == null) {
            throw new NullPointerException("prefs");
        }

        // Update all notifications, if any
        NotificationClock.updateNotifications(context);
    }
}
