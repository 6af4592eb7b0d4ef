/*
 * Places a widget of each kind and opens the configuration screen for it. For each kind it checks
 * the preview, the settings listed, the result returned, and that a colour choice reaches the
 * preview and, on leaving, the placed widget. The loop runs the kinds in turn against one app
 * state, so broadcasts are cleared before each pause. A second test opens the screen without a
 * widget id.
 */
package tm.app.worldClock;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import telemetry.Telemetry;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.appwidget.AppWidgetManager.getInstance;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The widget configuration screen: preview, entries per kind, background choice, result, leaving. */
public class WorldClockWidgetConfigurationActivityTest extends AppTest {

    /**
     * Gives the drawable resource id a widget's background was built from, for comparison with the
     * chosen colour.
     */
    private static int background(View view) {
        return shadowOf(view.findViewById(R.id.widget_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachKindPreviewsListsChoosesAndUpdatesItsPlacedWidget() {
        addClock("Asia/Tokyo");
        Class[] kinds = {WorldClockWidget.class, WorldClockWidget2x1.class, WorldClockWidget1x1.class,
                WorldClockWidgetResizable.class, WorldClockWidgetResizable2Col.class};
        // Preview widths per kind, in hundreds of dp; for the 2x1 kind at density 2 that is 1.5
        // times 100 times 2, or 300 pixels.
        float[] widths = {3, 1.5f, 1, 1.5f, 3};
        int[] colours = {R.drawable.border_red, R.drawable.border_green, R.drawable.border_black};
        ShadowAppWidgetManager widgets = shadowOf(getInstance(app));
        for (int k = 0; k < kinds.length; k++) {
            // Placed as the launcher does, with the provider info that the screen reads.
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, kinds[k]);
            int id = widgets.createWidget(kinds[k], R.layout.widget_4x1);
            // The screen reads this info to tell which kind it is configuring.
            widgets.putWidgetInfo(id, info);
            ActivityController<WorldClockWidgetConfigurationActivity> controller = Robolectric.buildActivity(
                    WorldClockWidgetConfigurationActivity.class, new Intent().putExtra(EXTRA_APPWIDGET_ID, id)).setup();
            WorldClockWidgetConfigurationActivity a = controller.get();
            ShadowLooper.idleMainLooper();
            View preview = a.findViewById(R.id.clock_container);
            // The expected width turns dp into pixels with the display density and drops any
            // fraction, as the int cast does.
            assertEquals((int) (widths[k] * 100 * a.getResources().getDisplayMetrics().density), preview.getLayoutParams().width);
            assertEquals("Tokyo", ((TextView) preview.findViewById(R.id.list_item_title)).getText().toString());
            PreferenceFragmentCompat list = (PreferenceFragmentCompat) a.getSupportFragmentManager().getFragments().get(0);
            // Only the 1x1 kind at index 2 lists the 1x1 category, every other kind lists the
            // date, and only the first three kinds list the cycle interval.
            assertEquals(k == 2, list.findPreference("pref_category_widget_1x1_key") != null);
            assertEquals(k != 2, list.findPreference("pref_widget_display_date_key") != null);
            assertEquals(k < 3, list.findPreference("pref_widget_cycle_interval_key") != null);
            // The OK result carrying the widget id is already set after setup, before any choice
            // is made.
            assertEquals(a.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));

            // Red, Green, Black in turn, so that each choice changes the stored value.
            list.findPreference("pref_widget_background_color_key").performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
            // Position k % 3 + 1 skips the first entry and picks Red, Green and Black for k 0, 1
            // and 2, then Red and Green again for 3 and 4.
            shadowOf(((AlertDialog) dialog.getDialog()).getListView()).performItemClick(k % 3 + 1);
            ShadowLooper.idleMainLooper();
            assertEquals(colours[k % 3], background(a.findViewById(R.id.clock_container)));
            // Clearing earlier broadcasts makes index 0 below the one sent by the pause.
            shadowOf(app).clearBroadcastIntents();
            // Leaving the screen sends the database update, after which the placed widget draws
            // the new background.
            controller.pause();
            ShadowLooper.idleMainLooper();
            assertEquals("app.worldClock.DATABASE_UPDATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
            assertEquals(colours[k % 3], background(widgets.getViewFor(id)));
        }
    }

    @Test
    public void withoutWidgetIdItLogsTheFailureAndFinishes() {
        // With no widget id in the intent, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(WorldClockWidgetConfigurationActivity.class).setup().get().isFinishing());
        // The failure is written to telemetry as the first logged line.
        assertTrue(Telemetry.getInstance().session.logSession.worker.lines.get(0)
                .endsWith(" Failed to get AppWidgetID in world clock configuration"));
    }
}
