/*
 * Keeps the clocks in one SQLite table and offers static entry points that each open a fresh
 * helper, do one read or write and close it again. A row is identified by its autoincrement id,
 * which becomes ClockItem.index. A separate position column holds list order, so reordering never
 * changes an index. loadClocks reads the rows sorted by position, addClock appends at the end, and
 * moveClock rewrites every position. Each write requests its refresh only after the database work
 * has finished.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.clock.widget.ClockItem;
import widgetrefresh.WidgetRefresher;

/**
 * The stored clocks: one SQLite table of ClockItem fields plus the list position. Every write
 * tells the widgets and the notification that the clocks changed.
 */
public final class ClockStore extends SQLiteOpenHelper {

    private static final String TABLE = "clocks";
    /**
     * This order fixes the cursor indexes that loadClocks reads; position is not selected, only
     * sorted on.
     */
    private static final String[] COLUMNS = {
            "id", "zone_id", "title", "description", "visible", "offset_minutes", "hour_offset"
    };
    /**
     * The action handed to WidgetRefresher after each write.
     */
    private static final String DATABASE_UPDATE = "app.worldClock.DATABASE_UPDATE";

    public ClockStore(Context context) {
        // File clocks.db at schema version 1.
        super(context, "clocks.db", null, 1);
    }

    /**
     * AUTOINCREMENT never hands out an index twice, so a deleted clock's index stored elsewhere
     * (widget settings, preferences) cannot come to mean another clock; indexes start at 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE clocks ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "zone_id TEXT NOT NULL, "
                + "title TEXT, "
                + "description TEXT, "
                + "visible INTEGER NOT NULL, "
                + "offset_minutes INTEGER NOT NULL, "
                + "hour_offset INTEGER NOT NULL, "
                + "position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All clocks in list order. */
    public static ArrayList<ClockItem> loadClocks(Context context) {
        ArrayList<ClockItem> clocks = new ArrayList<>();
        // Each call opens its own helper and closes it in finally, even when the query throws.
        ClockStore store = new ClockStore(context);
        try {
            Cursor cursor = store.getReadableDatabase()
                    .query(TABLE, COLUMNS, null, null, null, null, "position");
            try {
                while (cursor.moveToNext()) {
                    // Arguments follow ClockItem's constructor, not column order: hour_offset (6)
                    // comes before visible (4), read as non-zero, then offset_minutes (5).
                    clocks.add(new ClockItem(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getInt(6),
                            cursor.getInt(4) != 0, cursor.getInt(5)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            store.close();
        }
        return clocks;
    }

    /** Appends a visible clock without offsets and returns its index. */
    public static int addClock(Context context, String zoneId, String title, String description) {
        int index;
        ClockStore store = new ClockStore(context);
        try {
            SQLiteDatabase db = store.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("zone_id", zoneId);
            values.put("title", title);
            values.put("description", description);
            values.put("visible", 1);
            values.put("offset_minutes", 0);
            values.put("hour_offset", 0);
            // An empty table gives MAX null, so COALESCE yields 0; with positions 0, 1, 2 the new
            // clock gets 3.
            values.put("position", DatabaseUtils.longForQuery(db,
                    "SELECT COALESCE(MAX(position) + 1, 0) FROM clocks", null));
            // The id column aliases the rowid, so the returned rowid is the clock's index. A
            // failed insert throws, the store still closes, and no refresh is sent.
            index = (int) db.insertOrThrow(TABLE, null, values);
        } finally {
            store.close();
        }
        WidgetRefresher.requestRefresh(context, DATABASE_UPDATE);
        return index;
    }

    /** Saves the title, description, visibility and offsets of the clock's row. */
    public static void updateClock(Context context, ClockItem clock) {
        ClockStore store = new ClockStore(context);
        try {
            ContentValues values = new ContentValues();
            values.put("title", clock.title);
            values.put("description", clock.description);
            values.put("visible", clock.visible ? 1 : 0);
            values.put("hour_offset", clock.hourOffset);
            values.put("offset_minutes", clock.offsetMinutes);
            // zone_id and position are left as they are; an index with no row updates nothing, yet
            // a refresh is still sent.
            store.getWritableDatabase().update(TABLE, values, "id = ?",
                    new String[] {Integer.toString(clock.index)});
        } finally {
            store.close();
        }
        WidgetRefresher.requestRefresh(context, DATABASE_UPDATE);
    }

    public static void deleteClock(Context context, int index) {
        ClockStore store = new ClockStore(context);
        try {
            store.getWritableDatabase().delete(TABLE, "id = ?",
                    new String[] {Integer.toString(index)});
        } finally {
            store.close();
        }
        WidgetRefresher.requestRefresh(context, DATABASE_UPDATE);
    }

    /**
     * Moves the clock at list position fromPosition to toPosition; the clocks between shift by
     * one, and all positions are written again as 0, 1, 2...
     */
    public static void moveClock(Context context, int fromPosition, int toPosition) {
        ClockStore store = new ClockStore(context);
        try {
            SQLiteDatabase db = store.getWritableDatabase();
            ArrayList<String> ids = new ArrayList<>();
            Cursor cursor = db.query(TABLE, new String[] {"id"}, null, null, null, null, "position");
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            // Same remove-then-insert as ClockAdapter.moveItem, so list and table stay in step:
            // ids [a, b, c, d] moved from 0 to 2 become [b, c, a, d]. Positions out of range throw
            // before anything is written.
            ids.add(toPosition, ids.remove(fromPosition));
            // One transaction, so either every position is rewritten or, on failure, none is.
            db.beginTransaction();
            try {
                for (int i = 0; i < ids.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("position", i);
                    db.update(TABLE, values, "id = ?", new String[] {ids.get(i)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            store.close();
        }
        WidgetRefresher.requestRefresh(context, DATABASE_UPDATE);
    }
}
