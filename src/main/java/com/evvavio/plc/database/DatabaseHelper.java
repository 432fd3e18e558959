/*
 * Stores device addresses and PLC model specs in a local SQLite database with two tables, which
 * are created on first open and seeded with four default model rows. A single lazily created
 * instance keeps one writable handle in the db field; most methods reopen that handle if it was
 * closed, and closeResources closes it together with a caller's cursor. saveAddress updates the
 * address rows that match an address (or an address and name) and inserts one when none match.
 * Model rows are keyed by type: saveModel writes a model's specs list, and getModelValues reads
 * the same 13 values back in the same order.
 */
package com.evvavio.plc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.model.PlcModel;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "evvavio.db";
    /**
     * Shared by getInstance and openDatabase; openDatabase builds it from the application context
     * if no instance exists yet.
     */
    private static DatabaseHelper instance = null;
    private static final String TAB_ADDRESS = "DeviceAddresses";
    private static final String TAB_MODEL = "model";
    /**
     * Opened in the constructor and closed by closeResources; later calls check isOpen and reopen
     * it, so it may be a fresh handle each time.
     */
    private SQLiteDatabase db;

    private DatabaseHelper(Context context) {
        // Schema version 3; onUpgrade does nothing, so a file created at an older version keeps
        // its tables unchanged.
        super(context, DB_NAME, null, 3);
        // On a fresh install this call runs onCreate, so both tables and the default models exist
        // before any other method runs.
        this.db = getWritableDatabase();
    }

    public static DatabaseHelper getInstance(Context context) {
        // Only the context from the first call is used; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public final void deleteAddress(long _id) {
        // closeResources may have closed the shared handle, so reopen it before writing.
        if (!this.db.isOpen()) {
            this.db = getWritableDatabase();
        }
        this.db.beginTransaction();
        this.db.delete(TAB_ADDRESS, "_id=?", new String[]{String.valueOf(_id)});
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Only name, address and port change; type is kept, and an unknown _id updates no rows.
     */
    public final void updateAddress(long _id, String name, String addr, String port) {
        if (!this.db.isOpen()) {
            this.db = getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("address", addr);
        values.put("port", port);
        this.db.beginTransaction();
        this.db.update(TAB_ADDRESS, values, "_id=?", new String[]{String.valueOf(_id)});
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Returns an open cursor over all columns; the caller owns it and can release it with
     * closeResources, which also closes the database.
     */
    public final Cursor queryAddressesByType(int type) {
        SQLiteDatabase db = openDatabase();
        if (!db.isOpen()) {
            db = getWritableDatabase();
        }
        // The type is bound as text; the INTEGER column's affinity converts it, so "2" matches a
        // stored 2.
        return db.query(TAB_ADDRESS, null, "type=?", new String[]{type + ""}, null, null, null);
    }

    /**
     * After this, the next helper call reopens the database through its isOpen check.
     */
    public final void closeResources(Cursor c) {
        if (c != null) {
            c.close();
        }
        if (this.db != null) {
            this.db.close();
        }
    }

    public final void saveAddress(String name, String addr, int type, int overwrite, String port) {
        int i;
        if (!this.db.isOpen()) {
            this.db = getWritableDatabase();
        }
        String selection = "address=?";
        String[] params = new String[]{addr};
        if (overwrite == 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (i != 0) {
            selection = "address=? and name=?";
            params = new String[]{addr, name};
        }
        Cursor c = this.db.query(TAB_ADDRESS, null, selection, params, null, null, null);
        // i is reused here as the found flag that chooses between update and insert.
        if (c.getCount() > 0) {
            c.moveToFirst();
            i = 1;
            // The stored name replaces the one passed in, so an update matched only by address
            // never renames the row.
            name = c.getString(c.getColumnIndex("name"));
        } else {
            i = 0;
        }
        try {
            c.close();
        } catch (Exception e3) {
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("address", addr);
        values.put("type", Integer.valueOf(type));
        values.put("port", port);
        this.db.beginTransaction();
        if (i != 0) {
            // The update uses the lookup's selection, so every matching row is rewritten, not only
            // the first one read.
            this.db.update(TAB_ADDRESS, values, selection, params);
        } else {
            this.db.insert(TAB_ADDRESS, null, values);
        }
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Seeds one model row for the given type, with 8 cursorkeys and 16 for every other count;
     * selectitemstr is left null.
     */
    private static void insertDefaultModel(SQLiteDatabase db, int type) {
        ContentValues values = new ContentValues();
        values.put("name", "Standard ELC-12");
        values.put("inputs", Integer.valueOf(16));
        values.put("outputs", Integer.valueOf(16));
        values.put("digitalflags", Integer.valueOf(16));
        values.put("cursorkeys", Integer.valueOf(8));
        values.put("m", Integer.valueOf(16));
        values.put("am", Integer.valueOf(16));
        values.put("analoginputs", Integer.valueOf(16));
        values.put("analogoutputs", Integer.valueOf(16));
        values.put("analogflags", Integer.valueOf(16));
        values.put("reg", Integer.valueOf(16));
        values.put("smsinput", Integer.valueOf(16));
        values.put("smsoutput", Integer.valueOf(16));
        values.put("type", Integer.valueOf(type));
        db.beginTransaction();
        db.insert(TAB_MODEL, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Synchronized, and it reuses this.db while it is open; it reopens only when the handle is
     * null or closed.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (this.db == null || !this.db.isOpen()) {
            if (instance == null) {
                instance = new DatabaseHelper(EvvaVioApplication.getInstance());
            }
            try {
                this.db = instance.getWritableDatabase();
            } catch (Exception e) {
                // Database could not be opened for writing: drop the file and reopen it
                EvvaVioApplication.getInstance().deleteDatabase(DB_NAME);
                // Reopening after the delete creates an empty file, so onCreate runs again and
                // only the four default model rows remain.
                this.db = instance.getReadableDatabase();
            }
        }
        return this.db;
    }

    /**
     * Upsert keyed on getModelType(), but the type written comes from specs.get(12). If the
     * two differ, the row moves to the other type. specs needs at least 13 Integer entries;
     * any other element type fails the cast.
     */
    public final void saveModel(PlcModel model, String name) {
        if (!this.db.isOpen()) {
            this.db = getWritableDatabase();
        }
        // The same args are used for the update, so the row found under the old type is the one
        // rewritten.
        String[] whereArgs = new String[]{model.getModelType() + ""};
        Cursor c = this.db.query(TAB_MODEL, null, "type=?", whereArgs, null, null, null);
        boolean exists = c != null && c.getCount() > 0;
        try {
            c.close();
        } catch (Exception e) {
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("inputs", (Integer) model.specs.get(0));
        values.put("outputs", (Integer) model.specs.get(1));
        values.put("digitalflags", (Integer) model.specs.get(2));
        values.put("cursorkeys", (Integer) model.specs.get(3));
        values.put("m", (Integer) model.specs.get(4));
        values.put("am", (Integer) model.specs.get(5));
        values.put("analoginputs", (Integer) model.specs.get(6));
        values.put("analogoutputs", (Integer) model.specs.get(7));
        values.put("analogflags", (Integer) model.specs.get(8));
        values.put("reg", (Integer) model.specs.get(9));
        values.put("smsinput", (Integer) model.specs.get(10));
        values.put("smsoutput", (Integer) model.specs.get(11));
        // Every save resets selectitemstr to an empty string.
        values.put("selectitemstr", "");
        values.put("type", (Integer) model.specs.get(12));
        this.db.beginTransaction();
        if (exists) {
            this.db.update(TAB_MODEL, values, "type=?", whereArgs);
        } else {
            this.db.insert(TAB_MODEL, null, values);
        }
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Column indexes follow the order in onCreate: 0 _id, 1 name, 2–13 counts, 14 selectitemstr,
     * 15 type. Each row adds 13 values in the same order saveModel reads specs, ending with
     * type. No match gives an empty list. On an exception the values read so far are returned.
     */
    public final List getModelValues(int modelType) {
        List<Integer> values = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        if (!db.isOpen()) {
            db = getWritableDatabase();
        }
        Cursor c = null;
        try {
            c = db.query(TAB_MODEL, null, "type=?", new String[]{modelType + ""}, null, null, null);
            while (c.moveToNext()) {
                values.add(Integer.valueOf(c.getInt(2)));
                values.add(Integer.valueOf(c.getInt(3)));
                values.add(Integer.valueOf(c.getInt(4)));
                values.add(Integer.valueOf(c.getInt(5)));
                values.add(Integer.valueOf(c.getInt(6)));
                values.add(Integer.valueOf(c.getInt(7)));
                values.add(Integer.valueOf(c.getInt(8)));
                values.add(Integer.valueOf(c.getInt(9)));
                values.add(Integer.valueOf(c.getInt(10)));
                values.add(Integer.valueOf(c.getInt(11)));
                values.add(Integer.valueOf(c.getInt(12)));
                values.add(Integer.valueOf(c.getInt(13)));
                // Column 14, selectitemstr, is skipped, so type becomes the 13th value of each
                // row.
                values.add(Integer.valueOf(c.getInt(15)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return values;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // One buffer builds both CREATE statements; it is cleared in between, so the second
        // statement does not carry the first's text.
        StringBuffer createTable = new StringBuffer();
        createTable.append("CREATE TABLE ").append(TAB_ADDRESS).append(" (").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("name").append(" TEXT, ").append("address").append(" TEXT, ").append("port").append(" TEXT, ").append("type").append(" INTEGER)");
        db.execSQL(createTable.toString());
        createTable.delete(0, createTable.length());
        // The column order here fixes the numeric indexes that getModelValues reads.
        createTable.append("CREATE TABLE ").append(TAB_MODEL).append(" (").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("name").append(" TEXT, ").append("inputs").append(" INTEGER,").append("outputs").append(" INTEGER,").append("digitalflags").append(" INTEGER,").append("cursorkeys").append(" INTEGER,").append("m").append(" INTEGER,").append("am").append(" INTEGER,").append("analoginputs").append(" INTEGER,").append("analogoutputs").append(" INTEGER,").append("analogflags").append(" INTEGER,").append("reg").append(" INTEGER,").append("smsinput").append(" INTEGER,").append("smsoutput").append(" INTEGER,").append("selectitemstr").append(" TEXT,").append("type").append(" INTEGER)");
        db.execSQL(createTable.toString());
        // Types 1 to 4 each get a default row, so getModelValues and saveModel find an existing
        // row for them.
        insertDefaultModel(db, 1);
        insertDefaultModel(db, 2);
        insertDefaultModel(db, 3);
        insertDefaultModel(db, 4);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
