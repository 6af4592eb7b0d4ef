/*
 * Settings screen built from a preferences XML resource that fills in list entries at runtime and
 * keeps each summary in step with its stored value. onCreate looks up the preferences, attaches
 * one listener to both notification checkboxes, and fills the relative-offset list from the saved
 * clocks and the date list from sample dates. It then shows the starting summaries and may remove
 * the consent and restricted-data entries. Each change to the default shared preferences passes
 * through onSharedPreferenceChanged, which refreshes the matching summary and, for every key
 * except one, requests a widget refresh. The listener registered in onCreate is removed in
 * onDestroy.
 */
package tm.app.worldClock;

import app.clock.widget.ClockItem;

import compat.PreferenceSupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import support.ConsentComponents;
import support.ConsentInfo;
import support.ValueProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import config.RemoteConfig;

import storage.ClockStore;

import tm.app.worldClock.preference.ColorPickerPreference;

import listeners.NotificationPrefListener;

import widgetrefresh.WidgetRefresher;

public class WorldClockPreferencesActivity extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Looked up in onCreate; updateSummaries dereferences each of these for every key, so all must
   * be found in the preference resource.
   */
  public ColorPickerPreference fontColorPref;
  public ListPreference backgroundColorPref;
  public EditTextPreference globalOffsetPref;
  public ListPreference cycleIntervalPref;
  public ListPreference fontResizePref;
  public ListPreference displayColumnsPref;
  public ListPreference relativeOffsetPref;
  public ListPreference displayDatePref;

  /**
   * Reads the global offset in minutes, defaulting to 0 when the key is missing; any parse failure
   * also yields 0. For example a stored -90 gives -90 and abc gives 0.
   */
  public static int getGlobalOffsetMinutes(Context context, SharedPreferences sharedPreferences) {
    try {
      String minutesStr =
          sharedPreferences.getString(
              context.getResources().getString(R.string.pref_global_offset_minutes_key),
              "0");
      return Integer.parseInt(minutesStr);
    } catch (Exception e) {
      return 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.addPreferencesFromResource(R.xml.preferences);

    // Set up a listener whenever a key changes
    final SharedPreferences preferences =
        PreferenceManager.getDefaultSharedPreferences(this);
    // Registered on the default shared preferences, which are the preferences this screen's
    // entries are stored in.
    preferences.registerOnSharedPreferenceChangeListener(this);

    // Look up the preferences
    backgroundColorPref =
        (ListPreference)
            getPreferenceScreen()
                .findPreference(getString(R.string.pref_widget_background_color_key));
    globalOffsetPref =
        (EditTextPreference)
            getPreferenceScreen()
                .findPreference(getString(R.string.pref_global_offset_minutes_key));
    fontColorPref =
        (ColorPickerPreference)
            getPreferenceScreen()
                .findPreference(getString(R.string.pref_widget_font_color_key));
    cycleIntervalPref =
        (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_widget_cycle_interval_key));
    fontResizePref =
        (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_widget_font_resize_key));
    displayColumnsPref =
        (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_display_columns_key));
    relativeOffsetPref =
        (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_display_timezone_relative_offset_key));
    displayDatePref =
        (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_widget_display_date_key));

    // One listener instance serves both notification checkboxes.
    NotificationPrefListener prefChangeListener = new NotificationPrefListener(1, this);

    CheckBoxPreference analog =
        (CheckBoxPreference)
            getPreferenceScreen()
                .findPreference(getString(R.string.pref_display_notification_analog_clocks_key));
    if (analog != null) {
      // The analog option is disabled below Android 12 and the digital one below Android 7; the
      // listener is attached either way.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        analog.setEnabled(false);
      }
      analog.setOnPreferenceChangeListener(prefChangeListener);
    }

    CheckBoxPreference digital =
        (CheckBoxPreference)
            getPreferenceScreen()
                .findPreference(getString(R.string.pref_display_notification_digital_clocks_key));
    if (digital != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        digital.setEnabled(false);
      }
      digital.setOnPreferenceChangeListener(prefChangeListener);
    }

    // Populate time zone relative offset preference
    ArrayList titles = new ArrayList();
    // Position 0 pairs the no-clocks label with the value -1; each saved clock then adds its index
    // as the value and its title as the label, so both lists stay aligned by position.
    titles.add(getString(R.string.no_clocks_defined));
    ArrayList values = new ArrayList();
    // Used when no time zone is selected
    values.add("-1");
    ArrayList clocks = ClockStore.loadClocks(this);
    for (ClockItem clockItem : (ArrayList<ClockItem>) clocks) {
      values.add(Integer.toString(clockItem.index));
      titles.add(clockItem.title);
    }
    relativeOffsetPref.setEntries((CharSequence[]) titles.toArray(new String[0]));
    relativeOffsetPref.setEntryValues((CharSequence[]) values.toArray(new String[0]));

    // Populate date
    Date currentDate = Calendar.getInstance().getTime();
    // The titles list is reused: cleared, then given one label per date pattern, made by
    // formatting the current date with that pattern, or the disabled label for an empty or null
    // pattern. A pattern such as yyyy would show the current year.
    titles.clear();
    for (CharSequence dateFormat : displayDatePref.getEntryValues()) {
      String dateStr = (dateFormat == null || dateFormat.equals(""))
              ? getString(R.string.disabled)
              : new SimpleDateFormat(dateFormat.toString(), Locale.getDefault()).format(currentDate);
      titles.add(dateStr);
    }
    displayDatePref.setEntries((CharSequence[]) titles.toArray(new String[0]));

    // Date not supported with manual offset
    if (ClockWidgetUtils.hasManualOffset(this, clocks, preferences)) {
      // Disabled together with an explanatory summary; updateSummaries skips the date summary
      // while the preference is disabled, so this text stays.
      displayDatePref.setEnabled(false);
      displayDatePref.setSummary(R.string.not_supported_with_manual_offset);
    }

    // Show the current values as summaries
    updateSummaries(preferences, backgroundColorPref.getKey());
    // Each key is passed once so every summary is filled in when the screen opens.
    updateSummaries(preferences, globalOffsetPref.getKey());
    updateSummaries(preferences, fontColorPref.getKey());
    updateSummaries(preferences, cycleIntervalPref.getKey());
    updateSummaries(preferences, fontResizePref.getKey());
    updateSummaries(preferences, displayColumnsPref.getKey());
    updateSummaries(preferences, relativeOffsetPref.getKey());
    updateSummaries(preferences, displayDatePref.getKey());

    PreferenceScreen screen = getPreferenceScreen();
    // The consent entry is removed only when the consent status is 1 or 0; any other status keeps
    // it.
    Preference removePref = screen.findPreference("GDPR_KEY");
    if (removePref != null) {
      // Remove the GDPR consent preference depending on the consent status
      ConsentInfo info =
          (ConsentInfo)
              ((ValueProvider) ConsentComponents.get(screen.getContext()).consentInformation).get();
      if (info.getConsentStatus() == 1
          || info.getConsentStatus() == 0) {
        PreferenceGroup container = null;
        // When the support variant is 17 no parent group is taken, so the entry stays; otherwise
        // it is removed from its parent group.
        switch (PreferenceSupport.INSTANCE.variant) {
          case 17:
            container = null;
            break;
          default:
            container = removePref.getParent();
            break;
        }
        if (container != null) {
          container.removePreference(removePref);
        }
      }
    }

    removePref = screen.findPreference("pref_restricted_data_processing_key");
    if (removePref != null) {
      try {
        // Keep the restricted data processing preference if it is allowed
        if (new RemoteConfig(this).getBoolean(
              "ads_restricted_data_processing_setting_allowed")) {
          // Returning keeps the entry; this is the last step of onCreate, so nothing else is
          // skipped.
          return;
        }
      } catch (Throwable e) {
      }
      // Also reached when reading remote config throws, so the entry is then removed as if the
      // setting were not allowed.
      PreferenceGroup container = null;
      switch (PreferenceSupport.INSTANCE.variant) {
        case 17:
          container = null;
          break;
        default:
          container = removePref.getParent();
          break;
      }
      if (container != null) {
        container.removePreference(removePref);
      }
    }
  }

  /**
   * Only the summary whose key equals the given key changes; unknown keys leave every summary as
   * it was.
   */
  public final void updateSummaries(
      SharedPreferences prefs,
      String key) {
    if (backgroundColorPref.getKey().equals(key)) {
      String colorName =
          prefs.getString(backgroundColorPref.getKey(), getString(R.string.blue));
      backgroundColorPref.setSummary(colorName);
    }
    if (fontColorPref.getKey().equals(key)) {
      int color = prefs.getInt(fontColorPref.getKey(), Color.WHITE);
      // Shown as the hex form of the whole color int, for example white gives #ffffffff.
      fontColorPref.setSummary("#" + Integer.toHexString(color));
    }
    if (globalOffsetPref.getKey().equals(key)) {
      String offset = prefs.getString(globalOffsetPref.getKey(), "0");
      // A non-numeric offset is stored back as 0; that write fires another change callback for
      // this key, which then finds a valid value.
      try {
        Integer.parseInt(offset);
      } catch (Exception e) {
        prefs.edit().putString(globalOffsetPref.getKey(), "0").apply();
        offset = prefs.getString(globalOffsetPref.getKey(), "0");
      }
      globalOffsetPref.setSummary(offset);
    }
    if (cycleIntervalPref.getKey().equals(key)) {
      cycleIntervalPref.setSummary(cycleIntervalPref.getEntry());
    }
    if (fontResizePref.getKey().equals(key)) {
      // Percent signs are doubled because ListPreference passes its summary through String.format,
      // where a lone % would break. For example 150% becomes 150%% and shows as 150%.
      String summary = fontResizePref.getEntry().toString().replace("%", "%%");
      fontResizePref.setSummary(summary);
    }
    if (displayColumnsPref.getKey().equals(key)) {
      displayColumnsPref.setSummary(displayColumnsPref.getEntry());
    }
    if (relativeOffsetPref.getKey().equals(key)) {
      CharSequence summary = relativeOffsetPref.getEntry();
      // getEntry is null when the stored value matches none of the entry values, and the no-clocks
      // label is shown then.
      if (summary == null) {
        summary = getString(R.string.no_clocks_defined);
      }
      relativeOffsetPref.setSummary(summary);
    }
    if (displayDatePref.getKey().equals(key) && displayDatePref.isEnabled()) {
      displayDatePref.setSummary(displayDatePref.getEntry());
    }
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    updateSummaries(prefs, key);
    // Every key except mFirstItemIndex1x1 sends a widget refresh request.
    if (!"mFirstItemIndex1x1".equals(key)) {
      WidgetRefresher.requestRefresh(this, "app.worldClock.WIDGET_REFRESH");
    }
  }

  @Override
  public final void onDestroy() {
    // Unregistered from the same default preferences used in onCreate so the listener is removed.
    PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Same handling as the main screen: request code 1001 rebuilds the notifications.
    if (requestCode == 1001) {
      NotificationClock.updateNotifications(getApplicationContext());
    }
  }
}
