package app.clock.widget;

import clockui.ConversionItem;

/**
 * Receives a tap on a row of the clocks list.
 */
public interface OnClockClickListener {

    /**
     * Called with the row as shown, offset included.
     */
    void onClockClick(ConversionItem item);
}
