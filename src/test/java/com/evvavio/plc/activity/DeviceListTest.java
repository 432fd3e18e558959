package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.modbus.ModbusTcpManager;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends AppTestSupport {
    private DeviceListActivity book;
    private ListView list;

    @Before
    public void openBook() {
        // Both entries are type 0, so they show in the list the activity opens without extras; the
        // DNS test below opens a type 1 list instead.
        DatabaseHelper.getInstance(app).saveAddress("Line 1", "127.0.0.1", 0, 1, "1502");
        DatabaseHelper.getInstance(app).saveAddress("Line 2", "127.0.0.2", 0, 1, "502");
        book = Robolectric.setupActivity(DeviceListActivity.class);
        list = book.findViewById(R.id.listview_devicelist);
    }

    /** A data row as the list shows it: position 0 is the column header */
    private LinearLayout row(int position) {
        // getView is given no recycled view, so each call builds the row afresh from the current
        // data and settings.
        return (LinearLayout) list.getAdapter().getView(position + 1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the row's long-press menu */
    private void pick(int itemId, int position) {
        View row = row(position);
        // getMenuInfo is overridden so the activity receives an AdapterContextMenuInfo with the
        // row's view, list position position + 1 and id position, as a long press on that row
        // would supply.
        book.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, position + 1, position);
            }
        });
    }

    private static void fill(Dialog dialog, String name, String address, String port) {
        ((EditText) dialog.findViewById(R.id.edittext_devicename)).setText(name);
        ((EditText) dialog.findViewById(R.id.edittext_address)).setText(address);
        ((EditText) dialog.findViewById(R.id.edittext_deviceport)).setText(port);
        // The positive button submits; on invalid input the dialog stays open, which the first
        // test relies on for its second try.
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void addsAnEntryAndKeepsTheDialogOnAnInvalidIp() {
        book.findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 127.0.0 has only three dotted parts, so it is refused with the invalid-IP toast and the
        // dialog stays up.
        fill(dialog, "Line 3", "127.0.0", "502");
        assertEquals(book.getString(R.string.alert_text_invalidip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        fill(dialog, "Line 3", "127.0.0.3", "502");
        assertFalse(dialog.isShowing());
        // Header plus three entries gives 4, and the new entry sits at data index 2, after the two
        // seeded ones.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("127.0.0.3", text(row(2), R.id.textview_deviceaddress));
    }

    @Test
    public void editsAnEntry() {
        pick(R.id.devicelist_edit, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Line 2", ((EditText) dialog.findViewById(R.id.edittext_devicename)).getText().toString());
        fill(dialog, "Spare", "127.0.0.9", "503");
        assertEquals("Spare", text(row(1), R.id.textview_devicename));
        assertEquals("503", text(row(1), R.id.textview_deviceport));
        // No destination was set, and editing an entry leaves dest_ip unset.
        assertEquals("", SettingsStore.getString(app, "dest_ip"));
    }

    @Test
    public void editingAnEntryOfTheDnsListKeepsOneRow() {
        // Saved with type 1, so only a list opened with dest_type "1" shows it, and the two seeded
        // IP entries stay out of that list.
        DatabaseHelper.getInstance(app).saveAddress("Plant", "plc.example.org", 1, 1, "502");
        Intent dnsList = new Intent(app, DeviceListActivity.class).putExtra("dest_type", "1");
        book = Robolectric.buildActivity(DeviceListActivity.class, dnsList).setup().get();
        list = book.findViewById(R.id.listview_devicelist);

        pick(R.id.devicelist_edit, 0);
        fill(ShadowDialog.getLatestDialog(), "Plant 2", "plc.example.org", "502");
        // Header plus one row: the edit replaced the entry instead of adding a second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Plant 2", text(row(0), R.id.textview_devicename));
    }

    @Test
    public void anEntryAddedAfterEditingTheDestinationLeavesTheDestinationAlone() {
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.2");
        pick(R.id.devicelist_edit, 1);
        // For the current destination, picking edit first shows a dialog whose positive button
        // leads on; the entry dialog is then fetched as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        fill(ShadowDialog.getLatestDialog(), "Line 2", "127.0.0.9", "503");
        // Editing the destination carries its new IP into dest_ip.
        assertEquals("127.0.0.9", SettingsStore.getString(app, "dest_ip"));

        book.findViewById(R.id.btn_add).performClick();
        fill(ShadowDialog.getLatestDialog(), "Line 3", "127.0.0.3", "504");
        assertEquals(4, list.getAdapter().getCount());
        // An entry added afterwards must not move the destination: dest_ip and port still hold the
        // edited entry's values.
        assertEquals("127.0.0.9", SettingsStore.getString(app, "dest_ip"));
        assertEquals("503", SettingsStore.getString(app, "port"));
    }

    @Test
    public void deletingTheCurrentDestinationAsksFirstAndClearsIt() {
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.2");
        pick(R.id.devicelist_delete, 0);
        assertEquals(2, list.getAdapter().getCount());

        pick(R.id.devicelist_delete, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(book.getString(R.string.alert_text_confirmdeleteaddr),
                ((TextView) dialog.findViewById(R.id.textview_message)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Deleting the destination clears dest_type.
        assertEquals("", SettingsStore.getString(app, "dest_type"));
    }

    @Test
    public void selectingAnEntryMakesItTheDestinationReconnectsAndCloses() throws Exception {
        // The manager is fetched before anything is selected, so the read below goes through the
        // instance that existed before the settings changed.
        ModbusTcpManager manager = ModbusTcpManager.getInstance();
        startPlc();
        plc.setRegister(9, 42);
        // startPlc stored the free port it found; saving the entry with that port lets selecting
        // it point the app at the running PLC.
        String port = SettingsStore.getString(app, "port");
        DatabaseHelper.getInstance(app).saveAddress("Line 1", "127.0.0.1", 0, 1, port);
        // dest_ip is emptied so that only selecting the entry can set it.
        SettingsStore.putString(app, "dest_ip", "");
        // A new activity is built so its list includes the entry just saved.
        book = Robolectric.setupActivity(DeviceListActivity.class);
        list = book.findViewById(R.id.listview_devicelist);

        pick(R.id.devicelist_select, 0);
        assertEquals("127.0.0.1", SettingsStore.getString(app, "dest_ip"));
        assertEquals(port, SettingsStore.getString(app, "port"));
        // Register 9 was set to 42 on the PLC, so reading 42 shows the manager now reaches the
        // selected destination.
        assertEquals(42, readRegister(manager, 9));
        assertTrue(book.isFinishing());

        // An entry saved with an empty port must still become the destination when selected.
        DatabaseHelper.getInstance(app).saveAddress("No port", "127.0.0.4", 0, 1, "");
        book = Robolectric.setupActivity(DeviceListActivity.class);
        list = book.findViewById(R.id.listview_devicelist);
        // getCount minus 2 is the last data index: one less for the header and one more for
        // counting from zero.
        pick(R.id.devicelist_select, list.getAdapter().getCount() - 2);
        assertEquals("127.0.0.4", SettingsStore.getString(app, "dest_ip"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void theCurrentDestinationsRowIsHighlighted() {
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.2");
        // Settings are changed before row builds its views, so the destination's row at data index
        // 1 gets colour 0xff0546a0 and the other row colour 0.
        assertEquals(0xff0546a0, ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) row(0).getBackground()).getColor());
    }
}
