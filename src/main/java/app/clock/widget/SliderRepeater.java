/*
 * Steps the converter's seek bar while the plus or minus button is held, reposting itself on the
 * slider's handler every 100 ms. It stops at the first run that finds the button no longer
 * pressed.
 */
package app.clock.widget;

import tm.app.worldClock.TimeZoneConverterSliderView;

public final class SliderRepeater implements Runnable {
    public final int mode; // 0 = plus, 1 = minus
    public final TimeZoneConverterSliderView view;

    public SliderRepeater(TimeZoneConverterSliderView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        TimeZoneConverterSliderView sliderView = this.view;
        int jump;
        switch (mode) {
            case 0:
                if (sliderView.plusButton.isPressed()) {
                    int progress = sliderView.seekBar.getProgress();
                    // The step grows with how the current value is aligned. Going up from 75, it
                    // moves by 1 to 80, by 10 to 120, then by 60 to 180, 240 and so on; 0 counts
                    // as a multiple of 60.
                    if (progress % 60 == 0) {
                        jump = 60;
                    } else if (progress % 10 == 0) {
                        jump = 10;
                    } else {
                        jump = 1;
                    }
                    sliderView.seekBar.setProgress(progress + jump);
                    // The run is reposted only while the button is pressed, which is what ends the
                    // loop.
                    sliderView.handler.postDelayed(sliderView.plusRepeater, 100L);
                }
                break;
            default:
                if (sliderView.minusButton.isPressed()) {
                    int progress = sliderView.seekBar.getProgress();
                    // Going down from 75, the steps are 1 to 70, 10 to 60, then 60 to 0 and below.
                    // The seek bar clamps any value outside its range.
                    if (progress % 60 == 0) {
                        jump = 60;
                    } else if (progress % 10 == 0) {
                        jump = 10;
                    } else {
                        jump = 1;
                    }
                    sliderView.seekBar.setProgress(progress - jump);
                    sliderView.handler.postDelayed(sliderView.minusRepeater, 100L);
                }
                break;
        }
    }
}
