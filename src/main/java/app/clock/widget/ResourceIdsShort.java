/*
 * Holds view-id tables for three widget layouts (1x1, 2x1 and clock_widget), 12 ids each in the
 * same role order. Only the first two are joined into the 24-entry combinedIds, which clickIds
 * shares, while thirdIds stays a separate table. The join runs in a static initializer, so it is
 * done before any other class reads these fields.
 */
package app.clock.widget;

import tm.app.worldClock.R;

public abstract class ResourceIdsShort {

    /**
     * Same roles as ResourceIdsFull.firstIds without its last four entries: the invert image, the
     * click button and the two base layouts.
     */
    public static final int[] firstIds = {
            R.id.widget1x1_imageview_background,
            R.id.widget1x1_imageview_widget_digital_clock_tab,
            R.id.widget1x1_textview_clock_city_short,
            R.id.widget1x1_textview_clock_day_short,
            R.id.widget1x1_textview_clock_digital_hour_12hr_3D_format,
            R.id.widget1x1_textview_clock_digital_hour_12hr_3D_am,
            R.id.widget1x1_textview_clock_digital_hour_12hr_3D_pm,
            R.id.widget1x1_textview_clock_digital_hour_24hr_3D_format,
            R.id.widget1x1_textview_clock_digital_hour_3D,
            R.id.widget1x1_textview_clock_digital_min_3D,
            R.id.widget1x1_textview_clock_digital_hour_12hr_format,
            R.id.widget1x1_textview_clock_digital_hour_24hr_format,
    };

    public static final int[] secondIds = {
            R.id.widget2x1_imageview_background,
            R.id.widget2x1_imageview_widget_digital_clock_tab,
            R.id.widget2x1_textview_clock_city_short,
            R.id.widget2x1_textview_clock_day_short,
            R.id.widget2x1_textview_clock_digital_hour_12hr_3D_format,
            R.id.widget2x1_textview_clock_digital_hour_12hr_3D_am,
            R.id.widget2x1_textview_clock_digital_hour_12hr_3D_pm,
            R.id.widget2x1_textview_clock_digital_hour_24hr_3D_format,
            R.id.widget2x1_textview_clock_digital_hour_3D,
            R.id.widget2x1_textview_clock_digital_min_3D,
            R.id.widget2x1_textview_clock_digital_hour_12hr_format,
            R.id.widget2x1_textview_clock_digital_hour_24hr_format,
    };

    /**
     * The same twelve roles for the clock_widget layout; this table is not copied into
     * combinedIds.
     */
    public static final int[] thirdIds = {
            R.id.clock_widget_imageview_background,
            R.id.clock_widget_imageview_widget_digital_clock_tab,
            R.id.clock_widget_textview_clock_city_short,
            R.id.clock_widget_textview_clock_day_short,
            R.id.clock_widget_textview_clock_digital_hour_12hr_3D_format,
            R.id.clock_widget_textview_clock_digital_hour_12hr_3D_am,
            R.id.clock_widget_textview_clock_digital_hour_12hr_3D_pm,
            R.id.clock_widget_textview_clock_digital_hour_24hr_3D_format,
            R.id.clock_widget_textview_clock_digital_hour_3D,
            R.id.clock_widget_textview_clock_digital_min_3D,
            R.id.clock_widget_textview_clock_digital_hour_12hr_format,
            R.id.clock_widget_textview_clock_digital_hour_24hr_format,
    };

    /**
     * Sized from firstIds and secondIds only, 12 + 12 = 24. Reading their lengths here needs both
     * arrays declared above, or it would fail on a null array.
     */
    public static final int[] combinedIds = new int[firstIds.length + secondIds.length];

    static {
        // Slots 0 to 11 hold the 1x1 ids, and slots 12 to 23 hold the 2x1 ids.
        System.arraycopy(firstIds, 0, combinedIds, 0, firstIds.length);
        System.arraycopy(secondIds, 0, combinedIds, firstIds.length, secondIds.length);
    }

    /**
     * The notification's click areas: the title and clock views of every row; the analog clocks
     * of thirdIds are wired by NotificationClock itself.
     */
    public static final int[] clickIds = combinedIds;
}
