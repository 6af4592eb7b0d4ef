package clockui;

import android.text.format.Time;

import app.clock.widget.ClockItem;

/**
 * One row of the clocks list: a clock and the minutes the time zone converter shifts it by.
 */
public final class ConversionItem {

    public final ClockItem clock;
    /** The global offset preference, in minutes, read when the list was built. */
    public final int globalOffsetMinutes;
    /** The converter's shift in minutes; 0 shows the clock's own time. */
    public int offset;

    public ConversionItem(ClockItem clock, int globalOffsetMinutes) {
        this.clock = clock;
        this.globalOffsetMinutes = globalOffsetMinutes;
    }

    /**
     * The clock's time with its own offset, the global offset and the converter's offset. The
     * Time object belongs to the clock and changes on every call.
     */
    public Time getTime() {
        // Adds only the global and converter shifts; the clock applies its own offset.
        return clock.getTime(globalOffsetMinutes + offset);
    }

    /** The minutes this row is shifted from the zone's real time. */
    public int getTotalOffset() {
        // For example a clock 60 minutes ahead, global 0 and converter -60 gives 0, and the row
        // shows a live clock again.
        return clock.offsetMinutes + globalOffsetMinutes + offset;
    }
}
