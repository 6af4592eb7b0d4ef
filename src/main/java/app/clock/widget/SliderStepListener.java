/*
 * Moves the converter's seek bar by one minute for a single tap on the plus or minus button.
 */
package app.clock.widget;

import android.view.View;
import android.widget.ProgressBar;

import tm.app.worldClock.TimeZoneConverterSliderView;

public final class SliderStepListener implements View.OnClickListener {
    public final int step; // 0 = plus, 1 = minus
    public final TimeZoneConverterSliderView view;

    public SliderStepListener(TimeZoneConverterSliderView view, int step) {
        this.step = step;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        TimeZoneConverterSliderView sliderView = this.view;
        // Step 0 adds a minute, and any other value subtracts one; the seek bar clamps the result
        // to its range.
        switch (step) {
            case 0:
                sliderView.seekBar.setProgress(sliderView.seekBar.getProgress() + 1);
                break;
            default:
                sliderView.seekBar.setProgress(sliderView.seekBar.getProgress() - 1);
                break;
        }
    }
}
