package app.clock.widget;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import clockui.ConversionItem;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;

/**
 * Menu entries are matched by their localized text, not by position. The strings compared here
 * must equal those added in ClockItemClickHandler.
 */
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
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Index i comes from the dialog, so it is within the items list.
        String str = (String) this.items.get(i);
        ClockItemClickHandler clockItemClickHandler = this.owner;
        if (str.equals(((WorldClockActivity) clockItemClickHandler.target).getString(R.string.edit_clock))) {
            Intent intent = new Intent((WorldClockActivity) clockItemClickHandler.target, EditClockActivity.class);
            intent.putExtra("EXTRA_EDIT_CLOCK_ID", this.item.clock.index);
            ((WorldClockActivity) clockItemClickHandler.target).startActivityForResult(intent, 1);
        }
        if (str.equals(((WorldClockActivity) clockItemClickHandler.target).getString(R.string.menu))) {
            ((WorldClockActivity) clockItemClickHandler.target).registerForContextMenu(((WorldClockActivity) clockItemClickHandler.target).clocksList);
            ((WorldClockActivity) clockItemClickHandler.target).openContextMenu(((WorldClockActivity) clockItemClickHandler.target).clocksList);
        }
        ((WorldClockActivity) clockItemClickHandler.target).clocks = storage.ClockStore.loadClocks((WorldClockActivity) clockItemClickHandler.target);
        ((WorldClockActivity) clockItemClickHandler.target).refreshClocks();
        dialogInterface.dismiss();
    }
}
