package clockui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import storage.ClockStore;

/**
 * Drag support of the clocks list: a long press (or a row's handle) drags a clock, and every move
 * is shown at once and saved to the clock store. Rows cannot be swiped away.
 */
public final class ReorderCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only for lists whose adapter is a ClockAdapter; any other throws ClassCastException.
        ClockAdapter adapter = (ClockAdapter) recyclerView.getAdapter();
        if (!adapter.enableDragging) {
            return 0;
        }
        // All four directions, so rows also move across the columns of a grid.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();
        ((ClockAdapter) recyclerView.getAdapter()).moveItem(fromPosition, toPosition);
        ClockStore.moveClock(recyclerView.getContext(), fromPosition, toPosition);
        // True tells the helper the row moved, so it keeps tracking it at its new place.
        return true;
    }

    /**
     * Swipe flags are 0, so nothing calls this.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
