/*
 * Routes a tap on a clock row to one of two screens, chosen by the mode and host activity given at
 * construction. In mode 0 the host must be a TimeZoneConverterActivity: the tapped clock becomes
 * the selected one, and both converter sliders move by the minutes between it and the highlighted
 * clock. In any other mode the host must be a WorldClockActivity. That host either opens the clock
 * editor directly or, when its hideTitle flag is set, shows a two-item dialog whose choices
 * ClockMenuListener handles.
 */
package app.clock.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import clockui.ClockAdapter;
import clockui.ConversionItem;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;
import tm.app.worldClock.TimeZoneConverterActivity;
import tm.app.worldClock.WorldClockActivity;

public final class ClockItemClickHandler implements OnClockClickListener {
    /**
     * Picks the branch in onClockClick: 0 for the converter, anything else for the world clock
     * list. The target is cast to match the mode, so a mismatched pair fails with
     * ClassCastException.
     */
    public final int mode;
    public final base.BaseActivity target;

    public ClockItemClickHandler(base.BaseActivity host, int mode) {
        this.mode = mode;
        this.target = host;
    }

    @Override
    public final void onClockClick(ConversionItem clockItem) {
        switch (this.mode) {
            case 0:
                TimeZoneConverterActivity timeZoneConverterActivity = (TimeZoneConverterActivity) this.target;
                ClockAdapter clocksAdapter = (ClockAdapter) timeZoneConverterActivity.clocksList.getAdapter();
                ConversionItem highlightItem = clocksAdapter.getHighlighted();
                // The highlighted item is read before the selection changes. If there is none, the
                // method throws instead of moving the sliders.
                if (highlightItem != null) {
                    clocksAdapter.setSelectedId(clockItem.clock.index);
                    Time time = highlightItem.getTime();
                    int highlightMinutes = (time.hour * 60) + time.minute;
                    Time tappedTime = clockItem.getTime();
                    // Both times are turned into minutes since midnight, so a highlighted 10:00
                    // (600) and a tapped 13:30 (810) give a difference of 210.
                    int difference = ((tappedTime.hour * 60) + tappedTime.minute) - highlightMinutes;
                    // The shift is added to the top slider's progress; from 500 with a difference
                    // of 210 it becomes 710.
                    int seekBarProgress = timeZoneConverterActivity.topSliderView.getSeekBarProgress() + difference;
                    // wrap the progress back into one day of minutes
                    while (seekBarProgress < 0) {
                        seekBarProgress += 1440;
                    }
                    // After both loops the value lies in 0 to 1440 inclusive. For example, -30
                    // becomes 1410 and 1500 becomes 60, while exactly 1440 is left as it is.
                    while (seekBarProgress > 1440) {
                        seekBarProgress -= 1440;
                    }
                    // Both sliders and the conversion offset get the same value, so the two
                    // sliders stay in step.
                    timeZoneConverterActivity.topSliderView.setSeekBarProgress(seekBarProgress);
                    timeZoneConverterActivity.bottomSliderView.setSeekBarProgress(seekBarProgress);
                    TimeZoneConverterActivity.applyConversionOffset(timeZoneConverterActivity, seekBarProgress);
                    return;
                }
                throw new RuntimeException("Could not find current highlight item");
            default:
                WorldClockActivity worldClockActivity = (WorldClockActivity) this.target;
                if (worldClockActivity.hideTitle) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(worldClockActivity);
                    builder.setTitle(clockItem.clock.title);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(worldClockActivity.getString(R.string.edit_clock));
                    arrayList.add(worldClockActivity.getString(R.string.menu));
                    // ClockMenuListener gets this same list and matches the chosen label against
                    // these two strings.
                    builder.setAdapter(new ArrayAdapter(worldClockActivity, android.R.layout.select_dialog_item, arrayList), new ClockMenuListener(this, arrayList, clockItem));
                    builder.setCancelable(true);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                    return;
                }
                // Without hideTitle a tap goes straight to the editor with the clock's index, and
                // the result comes back under request code 1.
                Intent intent = new Intent(worldClockActivity, EditClockActivity.class);
                intent.putExtra("EXTRA_EDIT_CLOCK_ID", clockItem.clock.index);
                worldClockActivity.startActivityForResult(intent, 1);
                return;
        }
    }
}
