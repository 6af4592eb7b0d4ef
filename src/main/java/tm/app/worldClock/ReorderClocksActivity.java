/*
 * Shows the stored clocks in a list whose items can be reordered by dragging. onCreate attaches an
 * ItemTouchHelper to the list. onResume reloads the clocks from ClockStore and hands them, with
 * the helper, to WorldClockActivity.setupClocksList.
 */
package tm.app.worldClock;

import clockui.ClockAdapter;
import app.clock.widget.ClockItem;
import clockui.ReorderCallback;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;

import storage.ClockStore;

public class ReorderClocksActivity extends BaseActivity {

    public RecyclerView watchlist;
    public ItemTouchHelper touchHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_clocks);

        // Set up clocks list
        watchlist = findViewById(R.id.clocksList);

        ReorderCallback callback = new ReorderCallback();
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(watchlist);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloading on every resume picks up clock changes made elsewhere. The list must hold a
        // ClockAdapter after setup, because it is cast right after.
        ArrayList<ClockItem> itemList = ClockStore.loadClocks(this);
        WorldClockActivity.setupClocksList(this, watchlist, itemList,
                true, touchHelper, true);
        ((ClockAdapter) watchlist.getAdapter()).notifyChanged();
    }
}
