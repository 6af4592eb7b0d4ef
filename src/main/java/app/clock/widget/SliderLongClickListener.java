/*
 * Starts the auto-repeat on a long press of the converter's plus or minus button by running that
 * slider's repeater once; the repeater then keeps itself going.
 */
package app.clock.widget;

import android.view.View;

import tm.app.worldClock.TimeZoneConverterSliderView;

public final class SliderLongClickListener implements View.OnLongClickListener {
    public final int mode; // 0 = plus, 1 = minus
    public final TimeZoneConverterSliderView view;

    public SliderLongClickListener(TimeZoneConverterSliderView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        TimeZoneConverterSliderView sliderView = this.view;
        // Mode 0 runs the plus repeater, and every other value runs the minus one.
        switch (mode) {
            case 0:
                sliderView.plusRepeater.run();
                // Returning true consumes the long press, so no ordinary click follows when the
                // button is released.
                return true;
            default:
                sliderView.minusRepeater.run();
                return true;
        }
    }
}
