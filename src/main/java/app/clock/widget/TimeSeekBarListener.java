/*
 * Keeps the converter's two sliders and its shown times in step with a seek bar. Each progress
 * change is copied to the top and bottom slider views and passed to applyConversionOffset.
 */
package app.clock.widget;

import android.widget.SeekBar;

import tm.app.worldClock.TimeZoneConverterActivity;

public final class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TimeZoneConverterActivity activity;

    public TimeSeekBarListener(TimeZoneConverterActivity timeZoneConverterActivity) {
        this.activity = timeZoneConverterActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code are handled the same as drags.
        this.activity.topSliderView.setSeekBarProgress(progress);
        this.activity.bottomSliderView.setSeekBarProgress(progress);
        TimeZoneConverterActivity.applyConversionOffset(this.activity, progress);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
