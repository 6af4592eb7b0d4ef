package listeners;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import prefs.WidgetPrefsStore;
import tm.app.worldClock.NotificationClock;

/**
 * Posts or cancels a clock notification when its box on the settings screen is ticked or
 * unticked (mode 1, the only mode used).
 */
public final class NotificationPrefListener implements Preference.OnPreferenceChangeListener {

    public final int mode;
    public final Activity activity;

    public NotificationPrefListener(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The box saves its value only after this returns, so the new value is written first for
     * updateNotifications to see it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // apply updates the in-memory preferences at once, so updateNotifications reads the new
        // value even before the disk write ends.
        activity.getSharedPreferences(WidgetPrefsStore.getPreferencesName(activity), Context.MODE_PRIVATE).edit()
                .putBoolean(preference.getKey(), (Boolean) newValue).apply();
        NotificationClock.requestNotificationPermission(activity, false);
        NotificationClock.updateNotifications(activity);
        // True lets the box save too; the key and value are the same, so that write changes
        // nothing.
        return true;
    }
}
