/*
 * Callback that receives the zone entry whose row was tapped in the picker.
 */
package app.clock.widget;

public interface ZoneClickListener {

    void onZoneClicked(ZoneEntry zoneEntry);
}
