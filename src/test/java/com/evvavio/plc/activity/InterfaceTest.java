/*
 * Drives InterfaceActivity, the screen where a destination address and port are typed and saved.
 * save fills the IP and port fields and presses the save button; addressCount counts the book's
 * entries of one type through DatabaseHelper. The tests check what a valid or invalid save writes
 * to the settings and the book, that a DNS address is stored as type 1, and that the select button
 * opens DeviceListActivity for the checked type and the fields reload from settings when it
 * returns.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterfaceTest extends AppTestSupport {
    private InterfaceActivity screen;

    @Before
    public void openInterface() {
        screen = Robolectric.setupActivity(InterfaceActivity.class);
    }

    private void save(String ip, String port) {
        screen.<EditText>findViewById(R.id.edittext_ipaddress).setText(ip);
        screen.<EditText>findViewById(R.id.edittext_port).setText(port);
        screen.findViewById(R.id.btn_save).performClick();
    }

    private int addressCount(int type) {
        Cursor cursor = DatabaseHelper.getInstance(app).queryAddressesByType(type);
        int count = cursor.getCount();
        // Closed before returning, so no count leaves a cursor open on the database.
        cursor.close();
        return count;
    }

    @Test
    public void saveWithAValidIpStoresItAddsItToTheBookAndReconnectsModbus() throws Exception {
        // Fetched before the save, so the read below shows that this same instance now reaches the
        // PLC.
        ModbusTcpManager manager = ModbusTcpManager.getInstance();
        startPlc();
        plc.setRegister(5, 77);
        String port = SettingsStore.getString(app, "port");
        // Emptied so that the values read after the save can only have come from it.
        SettingsStore.putString(app, "dest_type", "");
        SettingsStore.putString(app, "port", "");

        save("127.0.0.1", port);
        assertEquals("0", SettingsStore.getString(app, "dest_type"));
        assertEquals("127.0.0.1", SettingsStore.getString(app, "dest_ip"));
        assertEquals(port, SettingsStore.getString(app, "port"));
        // The destination line shows the saved IP and port joined as ip:port.
        assertEquals("Destination: 127.0.0.1:" + port, screen.<TextView>findViewById(R.id.textview_destip).getText().toString());
        // Type 0 now holds exactly the one address just saved.
        assertEquals(1, addressCount(0));
        assertEquals(77, readRegister(manager, 5));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInvalidIpOrPortShowsTheToastAndStoresNothing() {
        save("300.1.1.1", "502");
        assertEquals(screen.getString(R.string.alert_text_invalidip), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion sees the toast from the second save, not the one left by the
        // first.
        ShadowToast.reset();
        // The IP is valid but "port" is no number, which is refused with the same invalid-IP
        // toast.
        save("127.0.0.1", "port");
        assertEquals(screen.getString(R.string.alert_text_invalidip), ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingsStore.getString(app, "dest_ip"));
        // Neither refused save stored an address, added a book entry or closed the screen.
        assertEquals(0, addressCount(0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void dnsSavesItsAddress() {
        // With the DDNS option checked, the IP field is left empty and the address comes from the
        // DNS field.
        screen.<RadioGroup>findViewById(R.id.rdgrp_addresstype).check(R.id.radio_ddns);
        screen.<EditText>findViewById(R.id.edittext_dnsaddress).setText("localhost");
        save("", "502");
        assertEquals("1", SettingsStore.getString(app, "dest_type"));
        assertEquals("localhost", SettingsStore.getString(app, "dest_dns"));
        // The DNS address is added to the book as type 1.
        assertEquals(1, addressCount(1));
    }

    @Test
    public void selectOpensTheBookForTheCheckedTypeAndTheFieldsRefreshOnReturn() {
        screen.<RadioGroup>findViewById(R.id.rdgrp_addresstype).check(R.id.radio_ddns);
        screen.findViewById(R.id.btn_select).performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), book.getComponent().getClassName());
        // The checked option is passed on as dest_type "1", so the book lists DNS entries.
        assertEquals("1", book.getStringExtra("dest_type"));

        // Settings change while the book is open, as a selection there would change them.
        SettingsStore.putString(app, "dest_type", "1");
        SettingsStore.putString(app, "dest_dns", "localhost");
        SettingsStore.putString(app, "port", "1502");
        // Even a cancelled result with no data makes the screen reload its fields from the changed
        // settings.
        shadowOf(screen).receiveResult(book, Activity.RESULT_CANCELED, null);
        assertEquals("localhost", screen.<EditText>findViewById(R.id.edittext_dnsaddress).getText().toString());
        assertEquals("1502", screen.<EditText>findViewById(R.id.edittext_port).getText().toString());
    }
}
