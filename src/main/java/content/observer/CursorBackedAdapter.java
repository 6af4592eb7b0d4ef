package content.observer;

import android.database.Cursor;

/**
 * Holds a cursor and requeries it when its content changes.
 */
public final class CursorBackedAdapter {
    public boolean autoRequery = true;
    public Cursor cursor;
    public boolean dataValid;

    /** Must run on a thread with a Looper, where the observer's notifications are delivered. */
    public CursorBackedAdapter(Cursor cursor) {
        this.cursor = cursor;
        // A null cursor leaves the data invalid and registers no observer.
        this.dataValid = cursor != null;
        if (cursor != null) {
            // The cursor keeps the observer, which keeps this adapter reachable.
            cursor.registerContentObserver(new MultiModeObserver(this));
        }
    }
}
