/*
 * Checks the two settings-menu rows that query the PLC, against the simulated PLC or an address
 * where none was started. Row 3 is the firmware version and row 4 is run/stop. Each test opens a
 * fresh SettingActivity, taps the row and waits until versionText or statusText shows the expected
 * string, since replies arrive later. Run/stop also leaves a dialog whose positive button runs the
 * PLC and whose negative button stops it.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings menu's rows that talk to the PLC: firmware version and run/stop */
@RunWith(RobolectricTestRunner.class)
public class SettingPlcTest extends AppTestSupport {
    private static final int FIRMWARE_VERSION = 3;
    private static final int RUN_STOP = 4;

    private SettingActivity tap(int row) throws InterruptedException {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        ListView menu = setting.findViewById(R.id.listview_setting_menu);
        // The tap creates the text views and the dialog that the helpers below read.
        shadowOf(menu).performItemClick(row);
        return setting;
    }

    private static String versionText(SettingActivity setting) throws InterruptedException {
        // The wait ends on any non-empty text, whether versions or an error.
        waitUntil(() -> setting.versionText != null && setting.versionText.getText().length() > 0);
        return setting.versionText.getText().toString();
    }

    private static String statusText(SettingActivity setting, String shown) throws InterruptedException {
        waitUntil(() -> shown.equals(setting.statusText.getText().toString()));
        return setting.statusText.getText().toString();
    }

    @Test
    public void firmwareVersionShowsThePlcsVersions() throws Exception {
        startPlc();
        plc.setVersions(7, 258);
        // For setVersions(7, 258), the first value shows as the hardware version and the second as
        // the firmware version, firmware listed first.
        assertEquals("Firmware V258\nHardware V7", versionText(tap(FIRMWARE_VERSION)));
    }

    @Test
    public void firmwareVersionWithNoPlcShowsTheError() throws Exception {
        // dest_type 0 at the loopback address, with no PLC started, leaves nothing to answer.
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        assertEquals("Read firmware version error!", versionText(tap(FIRMWARE_VERSION)));
    }

    @Test
    public void runAndStopChangeThePlcsRunFlag() throws Exception {
        startPlc();
        SettingActivity setting = tap(RUN_STOP);
        // The tap reads the status first, and the simulated PLC is stopped at that point.
        statusText(setting, "Device status:Stop");

        setting.dialog.findViewById(R.id.btn_positive).performClick();
        statusText(setting, "Device status:Running");
        assertTrue(plc.isRunning());

        setting.dialog.findViewById(R.id.btn_negative).performClick();
        statusText(setting, "Device status:Stop");
        assertFalse(plc.isRunning());
    }

    @Test
    public void runStopWithNoPlcShowsTheConnectError() throws Exception {
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        SettingActivity setting = tap(RUN_STOP);
        statusText(setting, "Connect error!");
        // Clearing the text makes the next wait prove that the run press reported the error again.
        setting.statusText.setText("");
        setting.dialog.findViewById(R.id.btn_positive).performClick();
        statusText(setting, "Connect error!");
    }
}
