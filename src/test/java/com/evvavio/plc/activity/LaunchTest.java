package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    /** Launches the manifest's launcher activity and lets the splash pass */
    static xMonitorActivity launch(android.app.Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(xMonitorActivity.class, next).setup().get();
    }

    @Test
    public void launcherShowsTheMainScreenWithItsFourPages() {
        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        SettingsStore.putString(app, "global_title", "127.0.0.1");
        SettingsStore.putString(app, "port", "502");
        xMonitorActivity main = launch(app);

        assertEquals("PLC Monitor", ((TextView) main.findViewById(R.id.textview_apptitle)).getText().toString());
        assertEquals("Destination: 127.0.0.1:502", ((TextView) main.findViewById(R.id.textview_destip)).getText().toString());
        assertEquals("Setting", main.searchTab.getText().toString());
        assertEquals("About", main.configTab.getText().toString());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        ListView settingMenu = ((android.view.View) main.pages.get(0)).findViewById(R.id.listview_setting_menu);
        assertEquals(5, settingMenu.getAdapter().getCount());
        assertTrue(((android.view.View) main.pages.get(1)).findViewById(R.id.listview_monitor_menu) != null);
        assertTrue(((android.view.View) main.pages.get(2)).findViewById(R.id.listview_control_menu) != null);
        assertTrue(((android.view.View) main.pages.get(3)).findViewById(R.id.btn_impressum) != null);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noValidDestinationOpensTheAddressBookOnTop() {
        SettingsStore.putString(app, "dest_ip", "127.0.0");
        SettingsStore.putString(app, "port", "502");
        xMonitorActivity main = launch(app);

        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
