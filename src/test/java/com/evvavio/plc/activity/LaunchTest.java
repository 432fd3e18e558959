/*
 * Checks what the main screen shows when it is launched. With a stored destination, the launcher
 * shows its title, the destination label, the tab captions and four pages, and starts no other
 * screen. A malformed stored address makes it start the address-book screen on top instead. Both
 * tests write their settings before the launch call, because the outcome depends on them.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherShowsTheMainScreenWithItsFourPages() {
        pointSettingsAt(app, 502);
        xMonitorActivity main = launch(app);

        assertEquals("PLC Monitor", ((TextView) main.findViewById(R.id.textview_apptitle)).getText().toString());
        assertEquals("Destination: 127.0.0.1:502", ((TextView) main.findViewById(R.id.textview_destip)).getText().toString());
        assertEquals("Setting", main.searchTab.getText().toString());
        assertEquals("About", main.configTab.getText().toString());
        // The pager holds four pages, and each page is recognised by a view id that appears in its
        // layout; the settings menu on page 0 is expected to have five rows.
        assertEquals(4, main.viewPager.getAdapter().getCount());
        ListView settingMenu = ((android.view.View) main.pages.get(0)).findViewById(R.id.listview_setting_menu);
        assertEquals(5, settingMenu.getAdapter().getCount());
        assertTrue(((android.view.View) main.pages.get(1)).findViewById(R.id.listview_monitor_menu) != null);
        assertTrue(((android.view.View) main.pages.get(2)).findViewById(R.id.listview_control_menu) != null);
        assertTrue(((android.view.View) main.pages.get(3)).findViewById(R.id.btn_impressum) != null);
        // A valid destination leaves nothing else started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noValidDestinationOpensTheAddressBookOnTop() {
        // Only three dotted numbers counts as no valid destination, so the launch is expected to
        // open DeviceListActivity.
        SettingsStore.putString(app, "dest_ip", "127.0.0");
        SettingsStore.putString(app, "port", "502");
        xMonitorActivity main = launch(app);

        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
