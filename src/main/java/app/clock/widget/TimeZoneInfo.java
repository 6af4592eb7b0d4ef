/*
 * Wraps a zone id and lazily resolves its TimeZone and raw offset, with Integer.MIN_VALUE marking
 * an offset not yet computed; callers fill displayName.
 */
package app.clock.widget;

import java.util.TimeZone;

public final class TimeZoneInfo {

    public final String id;
    public String displayName;
    public int rawOffset;
    public TimeZone timeZone = null;


    public TimeZoneInfo(String id) {
        this.id = id;
        this.displayName = null;
        this.rawOffset = Integer.MIN_VALUE;
    }

    public final int getRawOffset() {
        if (rawOffset == Integer.MIN_VALUE) {
            if (this.timeZone == null) {
                this.timeZone = TimeZone.getTimeZone(this.id);
            }
            this.rawOffset = this.timeZone.getRawOffset();
        }
        return this.rawOffset;
    }
}
