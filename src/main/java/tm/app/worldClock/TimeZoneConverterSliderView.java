/*
 * Compound view made of a seek bar with plus and minus buttons, inflated from its own layout. Taps
 * go to SliderStepListener and long presses to SliderLongClickListener. A Handler and one
 * SliderRepeater per direction are kept as fields.
 */
package tm.app.worldClock;

import app.clock.widget.SliderLongClickListener;
import app.clock.widget.SliderRepeater;
import app.clock.widget.SliderStepListener;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class TimeZoneConverterSliderView extends LinearLayout {
    public final SeekBar seekBar;
    public final Button plusButton;
    public final Button minusButton;

    /**
     * new Handler() binds to the looper of the thread that builds the view, so the view must be
     * created on a thread with a looper, such as the UI thread.
     */
    public final Handler handler = new Handler();
    public final SliderRepeater plusRepeater = new SliderRepeater(this, 0);
    public final SliderRepeater minusRepeater = new SliderRepeater(this, 1);

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }

    public void setSeekBarProgress(int value) {
        if (seekBar.getProgress() != value)
            seekBar.setProgress(value);
    }

    public TimeZoneConverterSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflation must come before the findViewById calls below, which assign the final button
        // and seek bar fields.
        inflate(getContext(), R.layout.time_zone_converter_slider_view, this);

        plusButton = findViewById(R.id.timeZoneConverterSeekPlus);
        plusButton.setLongClickable(true);
        // The plus button's listeners get 0 and the minus button's get 1, the same values given to
        // plusRepeater and minusRepeater.
        plusButton.setOnClickListener(new SliderStepListener(this, 0));
        plusButton.setOnLongClickListener(new SliderLongClickListener(this, 0));

        minusButton = findViewById(R.id.timeZoneConverterSeekMinus);
        minusButton.setLongClickable(true);
        minusButton.setOnClickListener(new SliderStepListener(this, 1));
        minusButton.setOnLongClickListener(new SliderLongClickListener(this, 1));

        seekBar = findViewById(R.id.timeZoneConverterSeek);
    }
}
