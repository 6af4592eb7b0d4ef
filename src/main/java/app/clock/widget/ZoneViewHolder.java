/*
 * Holds the four text views of a zone row and turns a tap on the row into a callback carrying the
 * bound zone entry.
 */
package app.clock.widget;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;
import tm.app.worldClock.R;

public final class ZoneViewHolder extends ItemViewHolder implements View.OnClickListener {

    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView timeZoneView;
    public final TextView offsetView;
    public ZoneEntry zone = null;

    public ZoneClickListener listener;

    public ZoneViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.list_item_title);
        this.descriptionView = view.findViewById(R.id.list_item_description);
        this.offsetView = view.findViewById(R.id.list_item_time_zone_offset);
        this.timeZoneView = view.findViewById(R.id.list_item_time_timezone);
        // The holder registers once as the row's click handler; the entry and listener it reports
        // are set later, when the row is bound.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps before binding, or with no listener, are ignored.
        if(this.zone==null)
            return;
        if(this.listener==null)
            return;
        listener.onZoneClicked(this.zone);
    }
}
