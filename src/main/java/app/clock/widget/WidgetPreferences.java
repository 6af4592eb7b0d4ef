/*
 * Settings screen for one widget, built from a preference XML resource. It binds summaries for the
 * widget keys and relabels the date-format list with today's date rendered in each pattern. It
 * also removes options that do not fit the widget's provider class. The 1x1 widget keeps its own
 * category but loses the date option, and every other widget loses that category. The resizable
 * widgets also lose the cycle interval.
 */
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
import settings.BasePreferenceFragment;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockWidget1x1;
import tm.app.worldClock.WorldClockWidgetResizable;
import tm.app.worldClock.WorldClockWidgetResizable2Col;

public final class WidgetPreferences extends BasePreferenceFragment {

    public final AppWidgetProviderInfo providerInfo;

    public WidgetPreferences(AppWidgetProviderInfo appWidgetInfo) {
        this.providerInfo = appWidgetInfo;
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.widget_preferences, rootKey);
        bindPreferenceSummary(R.string.pref_widget_background_color_key);
        bindPreferenceSummary(R.string.pref_widget_font_resize_key);
        bindPreferenceSummary(R.string.pref_widget_cycle_interval_key);
        bindPreferenceSummary(R.string.pref_widget_font_color_key);
        String dateKey = getString(R.string.pref_widget_display_date_key);
        Preference dateFormatPref = findPreference(dateKey);
        ListPreference listPreference = (ListPreference) dateFormatPref;
        // The cast comes first, so only a missing preference reaches this check.
        if (listPreference == null) {
            throw new RuntimeException("Could not find ListPreference for key: " + getString(R.string.pref_widget_display_date_key));
        }
        Date now = Calendar.getInstance().getTime();
        ArrayList entries = new ArrayList();
        // Each pattern's label is the current time formatted with it, e.g. pattern d MMM shows
        // today's day and month; an empty or null pattern is labelled as disabled.
        for(CharSequence entry:listPreference.getEntryValues()){
            if(entry==null||entry.equals("")){
                entries.add(getString(R.string.disabled));
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat(entry.toString(), Locale.getDefault());
                entries.add(sdf.format(now));
            }
        }
        // Labels stay index-aligned with the entry values, since one label is added per value, in
        // order.
        listPreference.setEntries((CharSequence[]) entries.toArray(new String[0]));
        bindPreferenceSummary(R.string.pref_widget_display_date_key);
        // Provider class names are compared with the widget classes' full names, so only an exact
        // match counts.
        final String providerName = providerInfo.provider.getClassName();
        if (!providerName.equals(WorldClockWidget1x1.class.getName())) {
            removePreference(R.string.pref_category_widget_1x1_key);
        } else {
            removePreference(R.string.pref_widget_display_date_key);
        }
        if (providerName.equals(WorldClockWidgetResizable.class.getName()) || providerName.equals(WorldClockWidgetResizable2Col.class.getName())) {
            removePreference(R.string.pref_widget_cycle_interval_key);
        }
    }
}
