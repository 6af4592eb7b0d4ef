package tm.app.worldClock;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import clockui.ClockAdapter;
import storage.ClockStore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tm.app.worldClock.WorldClockActivityTest.*;

/** The reorder screen: a drag by the handle changes the order everywhere. */
public class ReorderClocksActivityTest extends AppTest {

    @Test
    public void thirdClockDraggedToTop() {
        addClock("Asia/Tokyo");
        ClockStore.deleteClock(app, addClock("Europe/Paris")); // leaves a gap in the stored positions
        addClock("Europe/London");
        addClock("America/New_York");
        // prefs comes from WorldClockActivityTest and returns an editor that still needs its
        // commit.
        prefs(app).putBoolean(app.getString(R.string.pref_display_notification_digital_clocks_key), true).commit();
        var widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(WorldClockWidgetResizable.class, R.layout.widget_resizable);
        var main = Robolectric.buildActivity(WorldClockActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.menu_item_reorder_clocks);
        // The reorder screen is started for a result, and its recorded intent is used to build it
        // below.
        var started = shadowOf(main.get()).getNextStartedActivityForResult();
        main.pause().stop();

        RecyclerView list = Robolectric.buildActivity(ReorderClocksActivity.class, started.intent).setup().get().watchlist;
        // Adapter position 2 is New York, the third of Tokyo, London and New York.
        View handle = ((ClockAdapter.ClockHolder) list.findViewHolderForAdapterPosition(2)).handleView;
        View row = (View) handle.getParent();
        // The point is 5 px inside the handle, and y is in list coordinates: the row's top plus
        // the handle's top plus 5. h is one row's height.
        float x = handle.getLeft() + 5, y = row.getTop() + handle.getTop() + 5, h = row.getHeight();
        // The pointer moves up in steps of half a row, 1.25 rows and 2.1 rows, so the dragged row
        // passes London and then Tokyo.
        drag(list, x, y, x, y - h / 2, x, y - 1.25f * h, x, y - 2.1f * h); // by the handle to the top

        shadowOf(main.get()).receiveResult(started.intent, 0, null);
        main.restart().resume();
        ShadowLooper.idleMainLooper();
        String order = "[New York][17:13][Tokyo][07:13][London][22:13]";
        // The regex removes the seconds and the label that follows, ending in "Time": a pair such
        // as [07:13:20][X Time] becomes [07:13].
        assertEquals(order, texts(main.get().clocksList).replaceAll(":..\\]\\[[^]]*Time", ""));
        assertEquals(order, texts(widgets.getViewFor(widget)));
        // The notification has an extra Local time row before the stored clocks.
        assertEquals("[Local time]" + order, texts(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(2001).contentView.apply(app, new FrameLayout(app))));
    }
}
