package clockui;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.clock.widget.ClockItem;
import app.clock.widget.OnClockClickListener;
import clock.ClockFormatter;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import tm.app.worldClock.R;

/**
 * The clocks list: one row per clock with its title, time, description and its offset against the
 * clock the settings name; the converter's highlight, row taps and drag moves.
 */
public final class ClockAdapter extends ItemAdapter {

    /** The ClockItems shown, in list order; a move changes this list too. */
    public final ArrayList clocks;
    /** One ConversionItem per clock, in the same order. */
    public final ArrayList<ConversionItem> items = new ArrayList<>();
    public final ClockFormatter formatter;
    /**
     * True for lists that only arrange clocks (reordering, onboarding): a row shows the clock's
     * title alone, with a drag handle, and no time.
     */
    public final boolean oneClockOnly;
    /** Starts a drag from a row's handle; may be null. */
    public final ItemTouchHelper touchHelper;
    /** Whether rows may be dragged (ReorderCallback asks). */
    public final boolean enableDragging;
    /** Told of row taps; may be null. */
    public OnClockClickListener itemClickListener;
    /** Index of the highlighted clock; -1 for none. */
    public int selectedId = -1;

    /**
     * The clocks list is kept, not copied, so moves change the caller's list. Each row's global
     * offset is fixed here; a changed preference needs a new adapter.
     */
    public ClockAdapter(ArrayList clocks, ClockFormatter formatter, boolean oneClockOnly,
            ItemTouchHelper touchHelper, boolean enableDragging) {
        this.clocks = clocks;
        this.formatter = formatter;
        this.oneClockOnly = oneClockOnly;
        this.touchHelper = touchHelper;
        this.enableDragging = enableDragging;
        for (Object clock : clocks) {
            // A raw list: an entry that is not a ClockItem throws ClassCastException here.
            items.add(new ConversionItem((ClockItem) clock, formatter.globalOffsetMinutes));
        }
    }

    /** Redraws every row. */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** The row of the clock with this index, or null. */
    public ConversionItem findItem(int clockIndex) {
        for (ConversionItem item : items) {
            // Compares clock indexes, not list positions, so lookups still work after moves.
            if (item.clock.index == clockIndex) {
                return item;
            }
        }
        return null;
    }

    /** The highlighted row, or null. */
    public ConversionItem getHighlighted() {
        return findItem(selectedId);
    }

    /** Highlights the clock with this index; shown at the next redraw. */
    public void setSelectedId(int clockIndex) {
        // Stores the index only; call notifyChanged to redraw the highlight.
        selectedId = clockIndex;
    }

    /** Moves a row in this list and on screen; ReorderCallback saves the order. */
    public void moveItem(int fromPosition, int toPosition) {
        // Both lists take the same remove-then-insert, so items and clocks stay in step. Moving 0
        // to 2 in [A, B, C] gives [B, C, A].
        items.add(toPosition, items.remove(fromPosition));
        clocks.add(toPosition, clocks.remove(fromPosition));
        // A move notice rather than a full redraw keeps the dragged row and its animation.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_clock, parent, false);
        ClockHolder holder = new ClockHolder(view);
        view.setOnClickListener(v -> {
            // Read at tap time, since the holder is rebound to other rows; NO_POSITION while the
            // row is being removed or the data changed before layout.
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onClockClick(items.get(position));
            }
        });
        // Set on every row; a handle left GONE gets no touches, and it is shown only when
        // touchHelper is non-null.
        holder.handleView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            // False leaves the event to the view's own handling; the drag has already started.
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        ClockHolder holder = (ClockHolder) viewHolder;
        ConversionItem item = items.get(position);
        holder.titleView.setText(item.clock.title);
        // Set on every bind, so a recycled row does not keep an old highlight.
        holder.itemView.setActivated(item.clock.index == selectedId);
        if (oneClockOnly) {
            holder.timeView.setVisibility(View.GONE);
            holder.liveClock.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
            // Cleared, since a recycled holder may still hold a time row's offset.
            holder.offsetView.setText("");
            boolean draggable = enableDragging && touchHelper != null;
            holder.handleView.setVisibility(draggable ? View.VISIBLE : View.GONE);
        } else {
            // Sets which of the text and live clock is visible, so a holder recycled from arrange
            // mode shows the right one.
            formatter.showTime(item, holder.timeView, holder.liveClock);
            String description = item.clock.description;
            boolean hasDescription = description != null && !description.isEmpty();
            holder.descriptionView.setText(description);
            holder.descriptionView.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
            // Looked up on each bind; the reference may be this row itself, whose offset is then
            // empty.
            ConversionItem reference = findItem(formatter.relativeClockIndex);
            holder.offsetView.setText(reference == null
                    ? "" : formatter.formatRelativeOffset(item.clock, reference.clock));
            // A holder recycled from arrange mode may still show its handle.
            holder.handleView.setVisibility(View.GONE);
        }
    }

    /** The views of one clock row. */
    public static final class ClockHolder extends ItemViewHolder {
        public final TextView titleView;
        public final TextView offsetView;
        public final TextView timeView;
        public final TextClock liveClock;
        public final TextView descriptionView;
        public final View handleView;

        public ClockHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.clockTitle);
            offsetView = view.findViewById(R.id.clockOffset);
            timeView = view.findViewById(R.id.clockTime);
            liveClock = view.findViewById(R.id.clockLive);
            descriptionView = view.findViewById(R.id.clockDescription);
            handleView = view.findViewById(R.id.clockDragHandle);
        }
    }
}
