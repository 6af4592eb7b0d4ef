/*
 * One configured clock: a zone id, its labels and a minute offset added on top of the zone's own
 * time. getTime and getOffsetMinutes reuse one lazily built Time and Date per item, so each call
 * overwrites the object returned by the previous one. formatGmtOffset renders a signed minute
 * offset as text.
 */
package app.clock.widget;

import android.text.format.Time;

import java.util.Date;
import java.util.TimeZone;

public final class ClockItem {

    public final int index;
    public final String zoneId;
    public String title;
    public String description;
    public boolean visible;
    public int offsetMinutes;
    public int hourOffset;
    public Time timeHolder;
    public Date date = null;

    public ClockItem(int index, String zoneId, String title, String description, int hourOffset, boolean visible, int minutesOffset) {
        this.index = index;
        this.zoneId = zoneId;
        this.title = title;
        this.description = description;
        this.hourOffset = hourOffset;
        this.visible = visible;
        this.offsetMinutes = minutesOffset;
    }

    /**
     * Writes the prefix, then the sign, the hours and two-digit minutes, and adds nothing for
     * zero; e.g. -330 gives prefix-5:30 and 65 gives prefix+1:05.
     */
    public static String formatGmtOffset(String prefix, int gmtOffsetMinutes) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        if (gmtOffsetMinutes != 0) {
            sb.append(gmtOffsetMinutes > 0 ? "+" : "-");
            int absMinutes = Math.abs(gmtOffsetMinutes);
            sb.append(absMinutes / 60);
            sb.append(":");
            int minutes = absMinutes % 60;
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes);
        }
        return sb.toString();
    }

    public final Time getTime(int globalOffsetMinutes) {
        if (this.timeHolder == null) {
            this.timeHolder = new Time();
            this.timeHolder.switchTimezone(this.zoneId);
        }
        this.timeHolder.setToNow();
        // Shifts now by the item offset plus the global offset, each in minutes times 60000 ms;
        // e.g. 30 and -60 move the time back 30 minutes.
        this.timeHolder.set((this.offsetMinutes * 60000L + this.timeHolder.toMillis(false)) + globalOffsetMinutes * 60000L);
        return this.timeHolder;
    }

    public final int getOffsetMinutes(int globalOffsetMinutes) {
        TimeZone timeZone = TimeZone.getTimeZone(this.zoneId);
        if (this.date == null) {
            this.date = new Date();
        }
        this.date.setTime(getTime(globalOffsetMinutes).toMillis(false));
        int dstMinutes = 0;
        if (timeZone.inDaylightTime(this.date)) {
            dstMinutes = timeZone.getDSTSavings() / 60000;
        }
        // Sums DST savings (only if the shifted instant is in daylight time), the zone's raw
        // offset and the item offset, all in minutes; e.g. raw 60, DST 60 and offset 15 give 135.
        return dstMinutes + (timeZone.getRawOffset() / 60000) + this.offsetMinutes;
    }
}
