package tm.app.worldClock.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The widget font colour on the settings screen: a list of named colours whose choice is stored
 * as an int, the form every reader takes with getInt.
 */
public class ColorPickerPreference extends ListPreference {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the chosen entry value, a colour int written as a decimal string, as an int.
     */
    @Override
    protected boolean persistString(String value) {
        // A non-numeric entry value throws NumberFormatException. Colour ints with full alpha are
        // negative, so entry values may carry a minus sign; white is -1.
        return persistInt(Integer.parseInt(value));
    }

    /**
     * Reads the stored int back as the decimal string that the entry values hold; with no
     * default given, white, the readers' default.
     */
    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // A given default must also be a decimal int string.
        int defaultColor = defaultReturnValue == null ? Color.WHITE : Integer.parseInt(defaultReturnValue);
        return Integer.toString(getPersistedInt(defaultColor));
    }
}
