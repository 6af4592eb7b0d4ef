package content.observer;

import compat.Casts;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.google.android.gms.internal.measurement.ChangeFlag;
import com.google.android.gms.internal.measurement.CachedContent;

import java.util.Iterator;

/**
 * A ContentObserver whose behaviour is selected by a mode identifier.
 * Mode 0: requeries the cursor of a cursor-backed adapter.
 * Mode 1: sets a flag on the target.
 * Other modes: clears the target's cached state and runs its callback.
 */
public final class MultiModeObserver extends ContentObserver {

	public final int mode;
	public final Object target;

	/**
	 * Constructor for the cursor adapter observer (mode 0).
	 */
	public MultiModeObserver(CursorBackedAdapter target) {
		// A Handler built with no Looper argument binds to the calling thread's looper, so this
		// constructor must run on a thread that has one.
		super(new Handler());
		this.mode = 0;
		this.target = target;
	}

	/**
	 * Constructor for the other modes, without a handler.
	 */
	public MultiModeObserver(Object target, int mode) {
		// With no handler, notifications are delivered on whichever thread the platform calls back
		// from.
		super(null);
		this.mode = mode;
		this.target = target;
	}

	/**
	 * Indicates whether this observer wants to receive notifications for changes
	 * made to the content it is observing by direct calls to
	 * {@link android.content.ContentResolver} from within this process.
	 */
	@Override
	public final boolean deliverSelfNotifications() {
		switch (mode) {
			case 0:
				// Mode 0 also reacts to changes made from this process so the adapter stays
				// current.
				return true;
			default:
				return super.deliverSelfNotifications();
		}
	}

	/**
	 * This method is called when a change occurs to the Uri being observed.
	 * The behavior of this method depends on the observer's mode.
	 *
	 * @param selfChange True if this is a self-change notification.
	 */
	@Override
	public final void onChange(boolean selfChange) {
		switch (mode) {
			case 0: {
				CursorBackedAdapter cursorLoader = (CursorBackedAdapter) target;
				if (cursorLoader.autoRequery) {
					Cursor cursor = cursorLoader.cursor;
					// Requerying a closed or missing cursor is skipped, leaving dataValid
					// unchanged.
					if (cursor != null && !cursor.isClosed()) {
						cursorLoader.dataValid = cursorLoader.cursor.requery();
					}
				}
				break;
			}
			case 1: {
				// Set the target's flag
				((ChangeFlag) target).changed.set(true);
				break;
			}
			default: {
				CachedContent observer = (CachedContent) target;
				// The cache is cleared before the callback runs, both under one lock, so the
				// callback never sees the stale value.
				synchronized (observer.lock) {
					observer.value = null;
					observer.onCleared.run();
				}
				synchronized (observer) {
					Iterator it = observer.listeners.iterator();
					// The loop body is reached only when the set is not empty, and then always
					// throws.
					if (it.hasNext()) {
						Casts.cast(it.next());
						throw null;
					}
				}
				break;
			}
		}
	}
}
