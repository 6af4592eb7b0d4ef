package app.clock.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Calls of newer API levels, kept apart so callers reach them only behind their own version checks.
 */
public final class NotificationChannelHelper {

    /**
     * Called before each channel is made; there is nothing to prepare, the call only loads the class.
     */
    public static void init() {
    }

    /**
     * Channel "Digital Clock" (API 26+), the one the digital notification is posted on. Low
     * importance shows the clock without sound.
     */
    public static NotificationChannel digitalChannel(String name) {
        // Posted notifications name this id. A different id makes a separate channel, and the
        // user's settings stay with the old one.
        return new NotificationChannel("Digital Clock", name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Channel "Analog Clock" (API 26+), the one the analog notification is posted on.
     */
    public static NotificationChannel analogChannel(String name) {
        // Same importance as the digital channel, so both clocks behave alike.
        return new NotificationChannel("Analog Clock", name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Asks the launcher to place the provider's widget (API 26+); the launcher sends callback once
     * the widget is placed.
     */
    public static void requestPinAppWidget(AppWidgetManager appWidgetManager, ComponentName provider, PendingIntent callback) {
        // Null extras, so the widget starts with no preset options; callback fires only if the
        // launcher places it.
        appWidgetManager.requestPinAppWidget(provider, null, callback);
    }

    /**
     * Registers the receiver with flags (API 26+), such as Context.RECEIVER_NOT_EXPORTED on API 33+.
     */
    public static void compatRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // This three-argument registerReceiver exists from API 26 on.
        context.registerReceiver(receiver, filter, flags);
    }
}
