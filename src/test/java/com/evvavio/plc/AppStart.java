package com.evvavio.plc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlcStandIn;

/**
 * The app's start (README), not a test: Robolectric hosts the app as Android would. It runs the
 * PLC stand-in, points the settings at it, launches the manifest's launcher activity, lets the
 * splash pass and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final int MODBUS_PORT = 1502;

    @Test
    public void start() throws Exception {
        EvvaVioApplication app = (EvvaVioApplication) RuntimeEnvironment.getApplication();
        PlcStandIn plc = new PlcStandIn(MODBUS_PORT);
        plc.start();
        AppTestSupport.pointSettingsAt(app, MODBUS_PORT);
        Activity main = AppTestSupport.launch(app);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + main.getClass().getSimpleName());
        System.out.println(text(main, R.id.textview_apptitle));
        System.out.println(text(main, R.id.textview_destip));
        System.out.println("Tabs: " + text(main, R.id.tv_mnSearch) + " | " + text(main, R.id.tv_mnHome) + " | "
                + text(main, R.id.tv_mnDetails) + " | " + text(main, R.id.tv_mnConfig));
        // Each page is its activity's own window, so it is searched on its own.
        ViewGroup pager = main.findViewById(R.id.main_Vp);
        ListView menu = pager.getChildAt(0).findViewById(R.id.listview_setting_menu);
        System.out.println("Page " + text(main, R.id.tv_mnSearch) + ":");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            System.out.println("  " + menu.getAdapter().getItem(i));
        }
        plc.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
