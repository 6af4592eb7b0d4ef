package tm.app.worldClock;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.ChangeFlag;
import com.google.android.gms.internal.measurement.CachedContent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import analytics.wrapper.AnalyticsWrapper;
import app.compat.DisplayMode;
import content.observer.CursorBackedAdapter;
import content.observer.MultiModeObserver;
import display.DisplayFlags;
import parcel.token.TripleStringParcel;
import sdk.compat.SuppressionStrategy;

import static org.junit.Assert.*;

/** The first commit's smaller public pieces that the screens do not use. */
public class SmallPiecesTest extends AppTest {

    @Test
    public void analyticsWrapperAndObserversActOnTheirTargets() {
        // queue is the analytics instance's recorder of logged events, which the assertions read
        // back.
        var analytics = FirebaseAnalytics.getInstance(app).queue;
        AnalyticsWrapper wrapper = new AnalyticsWrapper(analytics);
        wrapper.logEvent("app", "opened", null);
        // The second argument of logEvent becomes the recorded event's name.
        assertEquals("opened", analytics.events.get(0).name);
        analytics.screenName = "Clocks";
        assertEquals("Clocks", wrapper.getCurrentScreenName());
        assertEquals(analytics.appInstanceId, wrapper.getAppInstanceId());

        // Passing null to SQLiteDatabase.create makes an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (a TEXT)");
        CursorBackedAdapter adapter = new CursorBackedAdapter(db.rawQuery("SELECT a FROM t", null));
        Uri uri = Uri.parse("content://test/t");
        // The notification URI makes notifyChange on that URI reach the cursor's observers, which
        // is how the adapter learns of the new row.
        adapter.cursor.setNotificationUri(app.getContentResolver(), uri);
        assertEquals(0, adapter.cursor.getCount());
        db.execSQL("INSERT INTO t VALUES ('x')");
        app.getContentResolver().notifyChange(uri, null);
        ShadowLooper.idleMainLooper();
        // The count rises from 0 to 1 without any new query by the test, so the adapter refreshed
        // its cursor in response to the change.
        assertEquals(1, adapter.cursor.getCount());
        adapter.cursor.close();
        db.close();
        ChangeFlag flagged = new ChangeFlag();
        // In mode 1 the observer sets the change flag; in mode 2, below, it clears the cached
        // value and runs the callback exactly once.
        new MultiModeObserver(flagged, 1).dispatchChange(false, null);
        assertTrue(flagged.changed.get());
        int[] runs = {0};
        CachedContent cached = new CachedContent(() -> runs[0]++);
        cached.value = "stale";
        new MultiModeObserver(cached, 2).dispatchChange(false, null);
        assertNull(cached.value);
        assertEquals(1, runs[0]);
    }

    @Test
    public void parcelSuppressionAndDisplayModes() {
        Parcel parcel = Parcel.obtain();
        // The null middle string must round-trip as null.
        new TripleStringParcel("a", null, "c").writeToParcel(parcel, 0);
        // The int written after the object is read back last; getting 7 shows that reading
        // consumed exactly what writeToParcel wrote.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        TripleStringParcel read = TripleStringParcel.CREATOR.createFromParcel(parcel);
        assertEquals("a,null,c,7", read.valueOne + "," + read.valueTwo + "," + read.valueThree + "," + parcel.readInt());

        Throwable cause = new RuntimeException(), suppressed = new IllegalStateException();
        new SuppressionStrategy().addSuppressed(cause, suppressed);
        assertSame(suppressed, cause.getSuppressed()[0]);
        // A null suppressed exception throws NullPointerException, as Throwable.addSuppressed
        // does.
        assertThrows(NullPointerException.class, () -> new SuppressionStrategy().addSuppressed(cause, null));

        // Each flag set in turn wins over the ones before it; only the status mode keeps margins.
        DisplayFlags flags = new DisplayFlags();
        flags.marginStart = 5;
        flags.marginEnd = 9;
        String modes = "";
        // The flags are changed after each read, so each pass sees the previous pass's flags. Pass
        // 0 has only margins, giving mode 1 with 5,9. Pass 1 adds noImmersive and gives 0. Pass 2
        // adds fullLeft and gives 2. Pass 3 adds fullRight and gives 3. The last three all report
        // margins 0,0.
        for (int i = 0; i < 4; i++) {
            DisplayMode mode = DisplayMode.fromFlags(flags);
            modes += mode.mode + ":" + mode.marginStart + "," + mode.marginEnd + " ";
            flags.noImmersive = true;
            flags.fullLeft = i >= 1;
            flags.fullRight = i >= 2;
        }
        assertEquals("1:5,9 0:0,0 2:0,0 3:0,0 ", modes);
    }
}
