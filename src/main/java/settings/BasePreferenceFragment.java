package settings;

import android.graphics.Color;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A preference fragment whose entries can show their current value as summary and be removed by
 * key resource.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Keeps each bound entry's summary current when its value changes.
     */
    private final Preference.OnPreferenceChangeListener summaryUpdater =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Shows the new value before it is saved; true lets the save go ahead.
                    showValue(preference, newValue);
                    return true;
                }
            };

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The saved state is dropped; subclasses build the screen from rootKey alone.
        onCreatePreferences(rootKey);
    }

    /**
     * Loads the preferences of this screen.
     */
    public abstract void onCreatePreferences(String rootKey);

    /**
     * Shows the entry's current value as its summary and keeps it current; an absent key is
     * skipped.
     */
    protected void bindPreferenceSummary(int keyResId) {
        Preference preference = findPreference(getString(keyResId));
        if (preference == null) {
            return;
        }
        // Replaces any change listener the entry already had.
        preference.setOnPreferenceChangeListener(summaryUpdater);
        Object value;
        if (preference instanceof ListPreference) {
            // For a ColorListPreference this is the decimal string it makes from its stored int.
            value = ((ListPreference) preference).getValue();
        } else {
            // Other entries show the raw stored value; null when nothing is stored yet.
            value = preference.getSharedPreferences().getAll().get(preference.getKey());
        }
        showValue(preference, value);
    }

    /**
     * Removes the entry or category with this key from its parent; an absent key is skipped.
     */
    protected void removePreference(int keyResId) {
        Preference preference = findPreference(getString(keyResId));
        if (preference != null) {
            // getParent is the direct group, so entries inside categories are removed too.
            preference.getParent().removePreference(preference);
        }
    }

    /**
     * A colour shows as "#" and its hex, a list entry as its label, anything else as its value.
     */
    private static void showValue(Preference preference, Object value) {
        // Checked before ListPreference, since a ColorListPreference is one.
        if (preference instanceof ColorListPreference) {
            // Null shows white, the readers' default. toHexString gives alpha too and drops
            // leading zeros: white gives #ffffffff, 0x00ff0000 gives #ff0000.
            int color = value == null ? Color.WHITE : Integer.parseInt(value.toString());
            preference.setSummary("#" + Integer.toHexString(color));
        } else if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            // -1 when the value matches no entry value, which leaves the summary empty.
            int index = value == null ? -1 : list.findIndexOfValue(value.toString());
            // ListPreference formats its summary, so a label such as "150%" needs its % doubled.
            preference.setSummary(index < 0 ? null : list.getEntries()[index].toString().replace("%", "%%"));
        } else {
            preference.setSummary(value == null ? null : value.toString());
        }
    }
}
