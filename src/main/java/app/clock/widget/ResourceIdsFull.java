/*
 * Holds view-id tables for the 1x1 and 2x1 widget layouts, 16 ids each in the same role order. It
 * joins them into one 32-entry array, exposed as both combinedIds and clickIds. The join runs in a
 * static initializer, so it is complete before any other code can read these fields.
 */
package app.clock.widget;

import tm.app.worldClock.R;

public abstract class ResourceIdsFull {

    /**
     * Entry k of firstIds and entry k of secondIds name the same role in the two layouts; for
     * example, index 0 is the background image in both.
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
            R.id.widget1x1_textview_clock_invert_image,
            R.id.widget1x1_button_clock_clicked,
            R.id.widget1x1_vertical_digital_clock_base_layout,
            R.id.widget1x1_vertical_digital_clock_base_frameLayout,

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
            R.id.widget2x1_textview_clock_invert_image,
            R.id.widget2x1_button_clock_clicked,
            R.id.widget2x1_vertical_digital_clock_base_layout,
            R.id.widget2x1_vertical_digital_clock_base_frameLayout,
    };

    /**
     * Declared after the two tables because static initializers run in text order. Here both
     * lengths are 16, giving 32.
     */
    public static final int[] combinedIds = new int[firstIds.length + secondIds.length];

    static {
        // The 1x1 ids fill slots 0 to 15, and the 2x1 ids fill slots 16 to 31.
        System.arraycopy(firstIds, 0, combinedIds, 0, firstIds.length);
        System.arraycopy(secondIds, 0, combinedIds, firstIds.length, secondIds.length);
    }

    /**
     * The notification's click areas: the title and clock views of every row.
     */
    public static final int[] clickIds = combinedIds;
}
