package timezone;

/**
 * Splits time zone ids such as "America/Argentina/Buenos_Aires" into their readable parts.
 */
public final class TimeZoneIds {

    private TimeZoneIds() {
    }

    /**
     * The parts between the slashes, with '_' shown as a space; the last part is the city, so
     * "America/New_York" gives "America" and "New York".
     */
    public static String[] split(String zoneId) {
        // An id without a slash, such as "UTC", gives one part; a null id throws.
        return zoneId.replace('_', ' ').split("/");
    }
}
