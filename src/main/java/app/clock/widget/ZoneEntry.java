/*
 * One row of the zone picker: display and offset labels plus a shared TimeZoneInfo. Entries sort
 * by display-name string order; comparing with a non-ZoneEntry throws ClassCastException.
 */
package app.clock.widget;

public final class ZoneEntry implements Comparable {

    public final String timeZoneId;
    public final String displayName;
    public final String offsetText;
    public final TimeZoneInfo timeZone;
    public String selectedLabel;

    public ZoneEntry(String displayName, String offsetText, TimeZoneInfo timeZone) {
        this.timeZoneId = timeZone.id;
        this.timeZone = timeZone;
        this.displayName = displayName;
        this.offsetText = offsetText;
        this.selectedLabel = null;
    }

    @Override
    public final int compareTo(Object other) {
        return this.displayName.compareTo(((ZoneEntry) other).displayName);
    }
}
