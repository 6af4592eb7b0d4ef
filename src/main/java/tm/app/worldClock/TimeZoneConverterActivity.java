/*
 * Lets the user choose a time for one highlighted clock and shows the matching time on every other
 * clock. onCreate loads the clocks, highlights the requested clock or else the first one, and sets
 * both sliders to that clock's current minute of the day with a shared listener.
 * applyConversionOffset turns a chosen minute of the day into one offset given to all items.
 */
package tm.app.worldClock;

import clockui.ClockAdapter;
import app.clock.widget.ClockItem;
import app.clock.widget.ClockItemClickHandler;
import clockui.ConversionItem;
import app.clock.widget.TimeSeekBarListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import storage.ClockStore;

public class TimeZoneConverterActivity extends BaseActivity {

    public TimeZoneConverterSliderView topSliderView;
    public TimeZoneConverterSliderView bottomSliderView;

    public RecyclerView clocksList;

    /**
     * newDateTime is in minutes since midnight. The highlight's offset is reset to 0 before its
     * time is read, so the difference is taken from its unshifted time. Example: highlight at
     * 14:30 (870) and target 16:00 (960) give offset 90 for every item, the highlight included.
     */
    public static void applyConversionOffset(TimeZoneConverterActivity activity, int newDateTime) {
        // Give all list items the same offset, so the highlighted item shows the new time
        // and the others change accordingly
        ClockAdapter adapter = (ClockAdapter) activity.clocksList.getAdapter();
        ConversionItem highlightItem = adapter.getHighlighted();
        if (highlightItem != null) {
            highlightItem.offset = 0;
            Time curTime = highlightItem.getTime();
            int curDateTime = curTime.hour * 60 + curTime.minute;
            int newOffset = newDateTime - curDateTime;

            for (int i = 0; i < adapter.items.size(); ++i) {
                ConversionItem item = (ConversionItem) adapter.items.get(i);
                item.offset = newOffset;
            }
            adapter.notifyDataSetChanged();
        }
        else {
            // Current highlight was not found. This should not happen
            throw new RuntimeException("Could not find current highlight item");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_zone_converter);

        topSliderView = findViewById(R.id.timeZoneConverterSliderViewTop);
        bottomSliderView = findViewById(R.id.timeZoneConverterSliderViewBottom);

        // Get clockId parameter from Intent
        Intent intent = getIntent();
        // The extra falls back to -1 when it is missing. If no item matches, the first stored
        // clock's index is used instead.
        int curClockId = intent.getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);

        // Initialize clocks list
        ArrayList<ClockItem> itemList = ClockStore.loadClocks(this);
        clocksList = findViewById(R.id.clocksList);
        WorldClockActivity.setupClocksList(this, clocksList, itemList,
                false, null, false);
        ((ClockAdapter) clocksList.getAdapter()).notifyChanged();

        ((ClockAdapter) clocksList.getAdapter()).itemClickListener
                = new ClockItemClickHandler(this, 0);

        // With no clocks, the sliders get no progress and no listener.
        if (itemList.size() > 0) {
            // Set up initial slider
            ClockAdapter adapter = (ClockAdapter) clocksList.getAdapter();
            ConversionItem highlightItem = adapter.findItem(curClockId);
            if (highlightItem == null) {
                curClockId = itemList.get(0).index;
                highlightItem = adapter.findItem(curClockId);
            }
            adapter.setSelectedId(curClockId);
            adapter.notifyDataSetChanged();

            // One listener instance serves both sliders.
            TimeSeekBarListener seekBarListener = new TimeSeekBarListener(this);
            highlightItem.offset = 0;
            Time time = highlightItem.getTime();
            // Minute of the day, for example 9:15 gives 9 * 60 + 15 = 555, capped at 1440.
            int curTime = time.hour * 60 + time.minute;
            if (curTime > 1440)
                curTime = 1440;
            bottomSliderView.setSeekBarProgress(curTime);
            bottomSliderView.setOnSeekBarChangeListener(seekBarListener);

            topSliderView.setSeekBarProgress(curTime);
            topSliderView.setOnSeekBarChangeListener(seekBarListener);
        }
    }
}
