package app.clock.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import prefs.WidgetPrefsStore;
import prefs.XmlPreferenceInflater;
import settings.BasePreferenceFragment;
import text.StringUtils;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockWidget1x1;
import tm.app.worldClock.WorldClockWidgetResizable;
import tm.app.worldClock.WorldClockWidgetResizable2Col;

/**
 * Preference screen for one widget instance; which entries survive depends on the widget provider
 * class that is being configured.
 */
public final class WidgetPreferences extends BasePreferenceFragment {

    public final AppWidgetProviderInfo providerInfo;

    public WidgetPreferences(AppWidgetProviderInfo appWidgetInfo) {
        this.providerInfo = appWidgetInfo;
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        WidgetPrefsStore store = prefsStore;
        if (store == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        // Defaults written while inflating are batched into one editor and applied once below,
        // rather than committed one by one.
        store.noCommit = true;
        XmlPreferenceInflater inflater = new XmlPreferenceInflater(context, store);
        XmlResourceParser parser = context.getResources().getXml(R.xml.widget_preferences);
        PreferenceGroup root;
        try {
            root = inflater.inflate(parser);
        } finally {
            parser.close();
        }
        PreferenceScreen prefScreen = (PreferenceScreen) root;
        prefScreen.ˋ(store);
        SharedPreferences.Editor editor = store.editor;
        if (editor != null) {
            editor.apply();
        }
        store.noCommit = false;
        Preference pref = prefScreen;
        if (rootKey != null) {
            pref = prefScreen.g(rootKey);
            if (!(pref instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(StringUtils.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen screen = (PreferenceScreen) pref;
        WidgetPrefsStore store2 = prefsStore;
        // Only swap screens when it changed; the old one is detached first so two screens are
        // never bound at once.
        if (screen != store2.preferenceScreen) {
            PreferenceGroup old = store2.preferenceScreen;
            if (old != null) {
                old.ˏ();
            }
            store2.preferenceScreen = screen;
            if (screen != null) {
                havePreferences = true;
                // Posting message 1 only when none is queued avoids binding the list twice.
                if (initDone && !handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
        bindPreferenceSummary(R.string.pref_widget_background_color_key);
        bindPreferenceSummary(R.string.pref_widget_font_resize_key);
        bindPreferenceSummary(R.string.pref_widget_cycle_interval_key);
        bindPreferenceSummary(R.string.pref_widget_font_color_key);
        String dateKey = getString(R.string.pref_widget_display_date_key);
        WidgetPrefsStore store3 = prefsStore;
        Preference dateFormatPref = null;
        if (store3 != null) {
            PreferenceGroup group = store3.preferenceScreen;
            if (group != null) {
                dateFormatPref = group.g(dateKey);
            }
        }
        ListPreference listPreference = (ListPreference) dateFormatPref;
        if (listPreference == null) {
            throw new RuntimeException("Could not find ListPreference for key: " + getString(R.string.pref_widget_display_date_key));
        }
        // Each stored entry value is a date pattern; the visible entries are today's date rendered
        // in that pattern, so the user sees an example instead of the pattern.
        Date now = Calendar.getInstance().getTime();
        ArrayList entries = new ArrayList();
        for(CharSequence entry:listPreference.N){
            // An empty pattern means no date is shown.
            if(entry==null||entry.equals("")){
                entries.add(getString(R.string.disabled));
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat(entry.toString(), Locale.getDefault());
                entries.add(sdf.format(now));
            }
        }
        // The entry labels must be replaced before the summary is bound, or the summary shows the
        // old labels.
        listPreference.i((CharSequence[]) entries.toArray(new String[0]));
        bindPreferenceSummary(R.string.pref_widget_display_date_key);
        final String providerName = providerInfo.provider.getClassName();
        // The 1x1 widget keeps its own category but has no room for a date; every other widget
        // drops the 1x1 category.
        if (!providerName.equals(WorldClockWidget1x1.class.getName())) {
            removePreference(R.string.pref_category_widget_1x1_key);
        } else {
            removePreference(R.string.pref_widget_display_date_key);
        }
        // Resizable widgets show all clocks together, so they have no cycle interval to set.
        if (providerName.equals(WorldClockWidgetResizable.class.getName()) || providerName.equals(WorldClockWidgetResizable2Col.class.getName())) {
            removePreference(R.string.pref_widget_cycle_interval_key);
        }
    }
}
