/*
 * RecyclerView adapter for the time-zone picker. It inflates one add-clock row per ZoneEntry and
 * fills in the name, offset text, GMT offset and zone display name. Each bound holder gets the
 * adapter itself as its listener, so row taps pass through onZoneClicked to the optional outer
 * listener.
 */
package app.clock.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TimeZone;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import tm.app.worldClock.R;

public final class ZoneAdapter extends ItemAdapter implements ZoneClickListener {

    public final ArrayList items;

    public ZoneClickListener listener;

    public ZoneAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onZoneClicked(ZoneEntry zoneEntry){
        // Taps that come before a listener is set are dropped.
        if(listener!=null){
            listener.onZoneClicked(zoneEntry);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int arrayIndex) {
        ZoneViewHolder holder = (ZoneViewHolder) viewHolder;
        // Look up relevant values for this object from the array and update views
        holder.zone = (ZoneEntry) this.items.get(arrayIndex);
        holder.titleView.setText(holder.zone.displayName);
        holder.descriptionView.setText(holder.zone.offsetText);
        // Converts the raw offset from ms to minutes, e.g. 19800000 gives 330, shown as GMT+5:30;
        // daylight saving is not included.
        holder.offsetView.setText(ClockItem.formatGmtOffset("GMT", holder.zone.timeZone.getRawOffset() / 60000));
        TimeZoneInfo info = holder.zone.timeZone;
        // Resolve the display name lazily and cache it
        if (info.displayName == null) {
            if (info.timeZone == null) {
                info.timeZone = TimeZone.getTimeZone(info.id);
            }
            info.displayName = info.timeZone.getDisplayName();
        }
        holder.timeZoneView.setText(info.displayName);
        // Set on every bind, because the holder stays inert until it has a listener.
        holder.listener = this;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_clock, parent, false);
        return new ZoneViewHolder(view);
    }

}
