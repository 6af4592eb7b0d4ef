/*
 * Handles a choice in the clock dialog built by ClockItemClickHandler. The edit entry opens
 * EditClockActivity for the tapped clock, and the menu entry opens the activity's context menu on
 * its clock list. Whatever was chosen, the clock list is then reloaded from storage and redrawn,
 * and the dialog is dismissed.
 */
package app.clock.widget;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import clockui.ConversionItem;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;

public final class ClockMenuListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final ConversionItem item;
    public final ClockItemClickHandler owner;

    public ClockMenuListener(ClockItemClickHandler clockItemClickHandler, ArrayList arrayList, ConversionItem clockItem) {
        this.owner = clockItemClickHandler;
        this.items = arrayList;
        this.item = clockItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index comes from the dialog, so it is within the items list.
        String choice = (String) this.items.get(which);
        WorldClockActivity activity = (WorldClockActivity) this.owner.target;
        // Choices are matched by label text, not by position, so both checks depend only on the
        // strings added in ClockItemClickHandler.
        if (choice.equals(activity.getString(R.string.edit_clock))) {
            Intent intent = new Intent(activity, EditClockActivity.class);
            intent.putExtra("EXTRA_EDIT_CLOCK_ID", this.item.clock.index);
            activity.startActivityForResult(intent, 1);
        }
        if (choice.equals(activity.getString(R.string.menu))) {
            // The list is registered first so that it has a context menu to open.
            activity.registerForContextMenu(activity.clocksList);
            activity.openContextMenu(activity.clocksList);
        }
        activity.clocks = storage.ClockStore.loadClocks(activity);
        activity.refreshClocks();
        dialogInterface.dismiss();
    }
}
