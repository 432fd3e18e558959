/*
 * Tests DatabaseHelper's address book and model table through its shared instance. saveAddress
 * updates an existing row rather than inserting when the address, or the address and name, already
 * match. queryAddressesByType returns one type's rows, which the rows helper prints as
 * name/address/port. saveModel stores a PlcModel's specs under its type, and getModelValues reads
 * them back as a list.
 */
package com.evvavio.plc.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.model.PlcModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest extends AppTestSupport {

    /** The address book's rows of one type as name/address/port */
    private String rows(int type) {
        Cursor cursor = DatabaseHelper.getInstance(app).queryAddressesByType(type);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(1)).append('/').append(cursor.getString(2)).append('/')
                    .append(cursor.getString(3)).append(' ');
        }
        cursor.close();
        // Rows are joined by spaces, and no rows gives an empty string.
        return rows.toString().trim();
    }

    @Test
    public void saveAddressUpsertsOnTheAddressOrOnAddressAndNameAndDeleteRemoves() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        db.saveAddress("Line 1", "127.0.0.1", 0, 1, "502");
        // An empty name with a known address updates that row's port and keeps its name.
        db.saveAddress("", "127.0.0.1", 0, 0, "1502");
        assertEquals("Line 1/127.0.0.1/1502", rows(0));

        // A different name on the same address adds a second row.
        db.saveAddress("Line 2", "127.0.0.1", 0, 1, "503");
        assertEquals("Line 1/127.0.0.1/1502 Line 2/127.0.0.1/503", rows(0));
        // The same address and name under type 1 updates that row, moving it out of type 0; after
        // the delete below, type 0 is empty.
        db.saveAddress("Line 2", "127.0.0.1", 1, 1, "504");
        assertEquals("Line 2/127.0.0.1/504", rows(1));

        Cursor cursor = db.queryAddressesByType(0);
        cursor.moveToFirst();
        // Column 0 holds the row id that deleteAddress takes.
        long id = cursor.getLong(0);
        cursor.close();
        db.deleteAddress(id);
        assertEquals("", rows(0));
    }

    @Test
    public void saveModelStoresTheSpecsThatGetModelValuesReads() {
        // These are model type 2's thirteen stored values before any save.
        List<Integer> defaults = Arrays.asList(16, 16, 16, 8, 16, 16, 16, 16, 16, 16, 16, 16, 2);
        assertEquals(defaults, DatabaseHelper.getInstance(app).getModelValues(2));

        PlcModel model = new PlcModel(2);
        model.specs.set(0, 28);
        model.specs.set(9, 48);
        DatabaseHelper.getInstance(app).saveModel(model, "UELC");
        List values = DatabaseHelper.getInstance(app).getModelValues(2);
        assertEquals(28, values.get(0));
        assertEquals(48, values.get(9));
        // Saving type 2 leaves type 1 untouched, and the unknown type 7 reads as an empty list.
        assertEquals(16, DatabaseHelper.getInstance(app).getModelValues(1).get(0));
        assertEquals(0, DatabaseHelper.getInstance(app).getModelValues(7).size());
    }
}
