package prefs;

import android.content.Context;

/**
 * Names the one preferences file that settings, widgets and notifications share.
 */
public abstract class WidgetPrefsStore {

    /**
     * The default preferences file, the one that PreferenceManager.getDefaultSharedPreferences and
     * the preference screens write.
     */
    public static String getPreferencesName(Context context) {
        // Must equal the default name, package plus "_preferences", or readers and the settings
        // screens see different files.
        return context.getPackageName() + "_preferences";
    }
}
