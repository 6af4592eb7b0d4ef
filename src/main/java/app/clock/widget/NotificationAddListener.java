/*
 * Click handler whose action code picks one of three onboarding buttons. Codes 0 and 1 turn on the
 * digital or analog notification clock: they set the matching flag in the widget preferences, ask
 * for notification permission, refresh the notifications and log an event. Any other code opens
 * AddClockActivity.
 */
package app.clock.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.NotificationClock;
import tm.app.worldClock.R;

public final class NotificationAddListener implements View.OnClickListener {
    public final int action;

    public NotificationAddListener(int action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The view's context is cast to Activity, so these buttons must sit in an
                // activity's layout.
                Activity activity = (Activity) view.getContext();
                // apply() updates the in-memory preferences at once. Later reads of this file in
                // the same process already see the flag while the disk write finishes in the
                // background.
                activity.getSharedPreferences(prefs.WidgetPrefsStore.getPreferencesName(activity), Context.MODE_PRIVATE).edit().putBoolean(activity.getString(R.string.pref_display_notification_digital_clocks_key), true).apply();
                NotificationClock.requestNotificationPermission(activity, false);
                NotificationClock.updateNotifications(activity);
                tracking.EventLogger.logEvent(activity, "Add Notification Digital");
                return;
            case 1:
                Activity activity2 = (Activity) view.getContext();
                activity2.getSharedPreferences(prefs.WidgetPrefsStore.getPreferencesName(activity2), Context.MODE_PRIVATE).edit().putBoolean(activity2.getString(R.string.pref_display_notification_analog_clocks_key), true).apply();
                NotificationClock.requestNotificationPermission(activity2, false);
                NotificationClock.updateNotifications(activity2);
                tracking.EventLogger.logEvent(activity2, "Add Notification Analog");
                return;
            default:
                // OnboardingAdapter uses code 2 for its add-clock buttons, and that code lands
                // here.
                Intent intent = new Intent(view.getContext(), AddClockActivity.class);
                view.getContext().startActivity(intent);
                return;
        }
    }
}
