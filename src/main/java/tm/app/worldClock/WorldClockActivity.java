/*
 * Main screen that shows the saved clocks in a grid and sends the options and context menus on to
 * other screens. onCreate reads the preference file, may hide the title, sets up ads, the
 * drag-reorder helper and a preference listener, and on the first run hands over to onboarding.
 * onResume reloads the clocks from ClockStore and rebuilds the list through refreshClocks, which
 * passes them to the static setupClocksList. That method reads the column count from the same
 * preference file and installs a new adapter on each call. Results from the add, settings and
 * reorder screens come back through onActivityResult, keyed by the request codes handleMenuItem
 * uses.
 */
package tm.app.worldClock;

import ads.AdManager;
import adconsent.AdConsent;
import analytics.AnalyticsListener;

import app.clock.widget.BaseClockActivity;
import clockui.ClockAdapter;
import clockui.ReorderCallback;
import clock.ClockFormatter;
import app.clock.widget.ClockItem;
import app.clock.widget.ClockItemClickHandler;
import app.clock.widget.DialogClickListener;
import app.clock.widget.DismissClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.recyclerview.widget.ItemTouchHelper;

import timezone.TimeZoneIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TimeZone;

import prefs.WidgetPrefsStore;

import storage.ClockStore;

public class WorldClockActivity extends BaseClockActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Raw list of clock entries, cast to ClockItem where read; null until onResume or refreshClocks
   * first loads it from ClockStore.
   */
  public ArrayList clocks = null;

  /**
   * Preference file named by WidgetPrefsStore, the same file setupClocksList reads; assigned first
   * thing in onCreate, so the other methods can rely on it.
   */
  public SharedPreferences preferences;

  /**
   * Captured in onCreate because the no-title window feature can only be requested before the
   * content view is set.
   */
  public boolean hideTitle;
  public RecyclerView clocksList;
  /**
   * Attached to clocksList once in onCreate and handed to every adapter setupClocksList creates,
   * so drag reordering survives each rebuild of the list.
   */
  public ItemTouchHelper touchHelper;
  /**
   * Fix-widget entry of the options menu; null until onCreateOptionsMenu runs, which is why
   * updateFixWidgetItem returns early on null.
   */
  public MenuItem fixWidgetItem;

  /**
   * Each call replaces both the layout manager and the adapter instead of updating them, so it
   * must be called again after any change to the clocks or to the column preference.
   */
  public static void setupClocksList(
      Context context,
      RecyclerView list,
      ArrayList clocks,
      boolean oneClockOnly,
      ItemTouchHelper touchHelper,
      boolean enableDragging) {
    // Get the number of columns
    SharedPreferences prefs = context.getSharedPreferences(WidgetPrefsStore.getPreferencesName(context), Context.MODE_PRIVATE);
    String columnKey = context.getString(R.string.pref_display_columns_key);
    String columnCountStr = prefs.getString(columnKey, "1");

    // Only the strings 2, 3 and 4 are recognized; any other value, including the default 1 used
    // when the key is missing, gives one column. For example a stored 3 gives three columns and a
    // stored 5 gives one.
    int columnCount =
        "2".equals(columnCountStr)
            ? 2
            : "3".equals(columnCountStr)
                ? 3
                : "4".equals(columnCountStr) ? 4 : 1;

    ClockFormatter formatter = new ClockFormatter(context);

    list.setLayoutManager(new GridLayoutManager(context, columnCount));

    list.setAdapter(new ClockAdapter(clocks, formatter, oneClockOnly, touchHelper, enableDragging));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Hide the application title if to be hidden
    preferences = getSharedPreferences(WidgetPrefsStore.getPreferencesName(this), MODE_PRIVATE);
    // Read before super.onCreate and setContentView, because requestWindowFeature fails once the
    // window content has been set.
    hideTitle =
        preferences.getBoolean(getString(R.string.pref_hide_application_title_key), false);
    if (hideTitle) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    super.onCreate(savedInstanceState);

    // Rating request
    if (remoteConfig.getBoolean("rating_should_request")) {
      // The rating prompt runs only when remote config allows it; onCreate passes true here while
      // onResume passes false, with the same attempt limit.
      long maximumAttemptCount = remoteConfig.getMaximumAttemptCount();
      ratingHelper.requestRating(true, maximumAttemptCount);
    }

    setContentView(R.layout.main);

    LinearLayout adLayout = findViewById(R.id.adView);
    // Cleared so adManager stays null unless consent and remote config both allow ads; the ad
    // container is emptied in either case.
    adManager = null;
    adLayout.removeAllViews();
    if (AdConsent.canShowAds(this) && remoteConfig.getBoolean("ads_should_display")) {
      adManager = new AdManager();
      adManager.listeners.add(new AnalyticsListener(FirebaseAnalytics.getInstance(this)));
      View banner = adManager.createAdView(this);
      // createAdView may return null; then no view is added, but the load is still requested.
      if (banner != null) {
        adLayout.addView(banner);
      }
      adManager.load();
    }

    preferences.getBoolean(getString(R.string.pref_display_seconds_key), true);

    // Looked up only after setContentView, since the list is part of the main layout.
    clocksList = findViewById(R.id.clocksList);
    touchHelper = new ItemTouchHelper(new ReorderCallback());
    touchHelper.attachToRecyclerView(clocksList);

    // Analytics: Set User's Hide Title preference
    FirebaseAnalytics.getInstance(this)
        .setUserProperty("hide_title", this.hideTitle ? "true" : null);

    // Permission answers come back through onRequestPermissionsResult, which rebuilds the
    // notifications for request code 1001.
    NotificationClock.requestNotificationPermission(this, false);

    // From here on, a change to any key in this preference file rebuilds the list through
    // onSharedPreferenceChanged.
    preferences.registerOnSharedPreferenceChangeListener(this);

    // On the first run, hand over to the onboarding once
    if (!preferences.getBoolean("onboarding_shown", false)) {
      // The flag is stored before leaving so onboarding is shown only once; finish then closes
      // this screen in favour of onboarding.
      preferences.edit().putBoolean("onboarding_shown", true).apply();
      startActivity(new Intent(this, OnboardingActivity.class));
      finish();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The clocks list might have changed. Refresh it
    clocks = ClockStore.loadClocks(this);
    
    // Analytics: Check for manual time offsets
    boolean hasManualOffset = false;
    // A nonzero global offset, or any clock with a nonzero offsetMinutes, sets the flag; the loop
    // stops at the first such clock. Null rather than false is sent when none is found, which
    // clears the user property.
    if (WorldClockPreferencesActivity.getGlobalOffsetMinutes(this, preferences) != 0) {
        hasManualOffset = true;
    }
    for (int i = 0; i < clocks.size(); i++) {
        if (((ClockItem) clocks.get(i)).offsetMinutes != 0) {
            hasManualOffset = true;
            break;
        }
    }
    FirebaseAnalytics.getInstance(this)
        .setUserProperty("time_offset", hasManualOffset ? "true" : null);

    // Rebuilds the grid from the list just reloaded, so additions and reorders made on other
    // screens appear.
    refreshClocks();
    NotificationClock.updateNotifications(getApplicationContext());
    if (remoteConfig.getBoolean("rating_should_request")) {
      long maximumAttemptCount = remoteConfig.getMaximumAttemptCount();
      ratingHelper.requestRating(false, maximumAttemptCount);
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    this.getMenuInflater().inflate(R.menu.menu_main, menu);
    // Kept so updateFixWidgetItem can change its visibility later, for example after request code
    // 4 returns.
    fixWidgetItem = menu.findItem(R.id.menu_item_fix_widget);
    updateFixWidgetItem();
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    return handleMenuItem(item.getItemId());
  }

  @Override
  public final void onCreateContextMenu(
      ContextMenu menu,
      View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    this.getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem fixWidget = menu.findItem(R.id.menu_item_fix_widget);
    // Shown only on Android 6.0 or later, where the battery optimization query exists, and only
    // while the app is not exempt from it; updateFixWidgetItem applies the same test.
    fixWidget.setVisible(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
        && !((android.os.PowerManager) getSystemService(POWER_SERVICE))
               .isIgnoringBatteryOptimizations(getPackageName()));
  }

  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    return handleMenuItem(item.getItemId());
  }

  /**
   * Shared by the options and context menus; returns true when the id is handled and false for any
   * other id.
   */
  public final boolean handleMenuItem(int itemId) {
    if (itemId == R.id.menu_item_add_clock || itemId == R.id.menu_item_reorder_clocks) {
      Intent intent =
          new Intent(
              this,
              itemId == R.id.menu_item_add_clock
                  ? AddClockActivity.class
                  : ReorderClocksActivity.class);
      // Add uses request code 1 and reorder uses 3; settings below uses 2, and onActivityResult
      // switches on these.
      startActivityForResult(intent, itemId == R.id.menu_item_add_clock ? 1 : 3);
      return true;
    } else if (itemId == R.id.menu_item_settings) {
      Intent i =
          new Intent(this, WorldClockPreferencesActivity.class);
      startActivityForResult(i, 2);
      return true;
    } else if (itemId == R.id.menu_item_time_zone_converter) {
      startActivity(new Intent(this, TimeZoneConverterActivity.class));
      return true;
    } else if (itemId == R.id.menu_item_instructions) {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
      alertDialog.setTitle(R.string.instructions_title);
      alertDialog.setCancelable(true);
      alertDialog.setPositiveButton(R.string.ok, null);
      // If the asset can't be opened or read, the exception is swallowed and the dialog still
      // opens, with no message text.
      String textStr = "";
      BufferedReader reader = null;
      try {
        reader =
            new BufferedReader(new InputStreamReader(getAssets().open("Instructions.txt")));
        StringBuilder textBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          // readLine drops line endings, so a newline is added back after each line.
          textBuilder.append(line).append('\n');
        }
        textStr = textBuilder.toString();
      } catch (IOException e) {
      } finally {
        // Closed in finally so the asset stream is released whether or not reading failed.
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e1) {
          }
        }
      }
      alertDialog.setMessage(textStr);
      alertDialog.create().show();
      return true;
    } else if (itemId == R.id.menu_item_fix_widget) {
      // The dialog explains battery optimization first; the action itself belongs to the positive
      // button's listener.
      new AlertDialog.Builder(this)
          .setTitle(R.string.fix_widget_battery_optimization_title)
          .setMessage(R.string.fix_widget_battery_optimization_description)
          .setPositiveButton(
              R.string.fix_widget_battery_optimization_action,
              new DialogClickListener(this, 1))
          .setNegativeButton(
              R.string.cancel,
              new DismissClickListener(1))
          .show();
      return true;
    }
    return false;
  }

  /**
   * Loads from the store only when nothing is cached; otherwise it reuses the list last loaded,
   * for example by onResume.
   */
  public final void refreshClocks() {
    if (clocks == null) {
      clocks = ClockStore.loadClocks(this);
    }

    // Check for the 'hide application title' setting
    boolean hideTitle =
        preferences.getBoolean(getString(R.string.pref_hide_application_title_key), false);
    // With the title hidden and no clocks saved, a clock for the device's default time zone is
    // added to the in-memory list only; nothing is written back to ClockStore here.
    if (clocks != null && clocks.isEmpty() && hideTitle) {
      // The clocks list is empty. Add a clock for the local time zone
      TimeZone timeZone = TimeZone.getDefault();
      String[] timeZoneParts = TimeZoneIds.split(timeZone.getID());
      // The title is the last part TimeZoneIds.split returns for the ID; an empty result falls
      // back to the whole ID.
      String timeZoneTitle =
          timeZoneParts.length > 0 ? timeZoneParts[timeZoneParts.length - 1] : timeZone.getID();
      ClockItem item = new ClockItem(0, timeZone.getID(), timeZoneTitle, timeZone.getDisplayName(), 0, false, 0);
      clocks.add(item);
    }

    // Set the clocks list
    setupClocksList(this, clocksList, clocks, false, touchHelper, true);
    // The click handler has to be set again after every rebuild, since setupClocksList creates a
    // new adapter each time.
    ClockAdapter adapter = (ClockAdapter) clocksList.getAdapter();
    if (adapter != null) {
      adapter.itemClickListener = new ClockItemClickHandler(this, 1);
    }
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Runs for every key, including keys that don't affect the list, and rebuilds the whole grid.
    refreshClocks();
  }

  public final void updateFixWidgetItem() {
    if (fixWidgetItem == null) return;
    boolean needsFix = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
        && !((android.os.PowerManager) getSystemService(POWER_SERVICE))
               .isIgnoringBatteryOptimizations(getPackageName());
    fixWidgetItem.setVisible(needsFix);
  }

  // Called when a started activity returns
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 1: // Add Clock
        refreshClocks();
        break;

      // A fresh instance is started and this one finished, because settings such as the hidden
      // title only take effect in onCreate.
      case 2:
        // Restart the activity after the settings
        startActivity(new Intent(this, WorldClockActivity.class));
        finish();
        break;
      
      case 4:
          updateFixWidgetItem();
          break;
        
      case 3: // Reorder Clocks
          refreshClocks();
          break;
    }
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1001 is acted on: notifications are rebuilt once the permission answer is
    // known.
    if (requestCode == 1001) {
      NotificationClock.updateNotifications(getApplicationContext());
    }
  }
}
