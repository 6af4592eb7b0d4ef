package tm.app.worldClock;

import android.content.Intent;
import android.os.SystemClock;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import clockui.ClockAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The time zone converter: highlight, sliders, steps, taps. */
public class TimeZoneConverterActivityTest extends AppTest {

    TimeZoneConverterActivity start(Intent intent) {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L); // 2023-11-14 22:13:20 UTC
        return Robolectric.buildActivity(TimeZoneConverterActivity.class, intent).setup().get();
    }

    /** The highlighted clock, both sliders, whether row 0 is lit, the titles and times. */
    static String shown(TimeZoneConverterActivity activity) {
        // Idling first lets slider and list updates posted to the main looper take effect before
        // anything is read.
        ShadowLooper.idleMainLooper();
        return ((ClockAdapter) activity.clocksList.getAdapter()).getHighlighted().clock.title + " "
                + activity.topSliderView.getSeekBarProgress() + " " + activity.bottomSliderView.getSeekBarProgress() + " "
                + activity.clocksList.getChildAt(0).isActivated()
                + WorldClockActivityTest.texts(activity.clocksList).replaceAll("\\[[^]]*Time]", "");
    }

    @Test
    public void slidersShiftClocksFromHighlight() {
        // With no clocks nothing is highlighted, and clicking plus must not throw.
        var activity = start(null); // no clocks: no highlight, sliders still move
        assertNull(((ClockAdapter) activity.clocksList.getAdapter()).getHighlighted());
        activity.topSliderView.plusButton.performClick();

        addClock("Asia/Tokyo");
        int london = addClock("Europe/London");
        activity = start(null);
        // Slider progress is minutes since midnight in the highlighted zone: Tokyo at 07:13 is 7 *
        // 60 + 13 = 433. Live times still show seconds.
        assertEquals("Tokyo 433 433 true[Tokyo][07:13:20][London][22:13:20]", shown(activity));
        activity.bottomSliderView.seekBar.setProgress(720);
        // Progress 720 is 12:00 in Tokyo, and London, nine hours behind, shows 03:00. Once the
        // slider is set, the seconds are dropped.
        assertEquals("Tokyo 720 720 true[Tokyo][12:00][London][03:00]", shown(activity));
        activity.topSliderView.plusButton.performClick();
        // Each plus click adds one minute to both sliders.
        assertEquals("Tokyo 721 721 true[Tokyo][12:01][London][03:01]", shown(activity));
        activity.topSliderView.minusButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.clocksList.getChildAt(1).performClick();
        // Minus restores 720, and tapping the London row highlights it. The sliders then show
        // London's 180 minutes (03:00), and row 0 is no longer activated.
        assertEquals("London 180 180 false[Tokyo][12:00][London][03:00]", shown(activity));

        // Holding plus from 125: single steps up to 130, tens up to 180, then hours; letting go stops it
        activity.topSliderView.seekBar.setProgress(125);
        var plus = activity.topSliderView.plusButton;
        plus.setPressed(true);
        plus.performLongClick();
        String steps = "";
        for (int i = 0; i < 10; i++) {
            steps += activity.bottomSliderView.getSeekBarProgress() + " ";
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        plus.setPressed(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // From 125 the readings go up by one until 130, then by ten until 180. The last value,
        // 240, shows one hour step, and no step came in the second after release.
        assertEquals("126 127 128 129 130 140 150 160 170 180 240", steps + activity.bottomSliderView.getSeekBarProgress());

        activity = start(new Intent(app, TimeZoneConverterActivity.class).putExtra("EXTRA_EDIT_CLOCK_ID", london));
        // The intent highlights London, whose 22:13 gives 22 * 60 + 13 = 1333. The 22 characters
        // cover exactly the title, both sliders and the row-0 flag.
        assertEquals("London 1333 1333 false", shown(activity).substring(0, 22));
    }
}
