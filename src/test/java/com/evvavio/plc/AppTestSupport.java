package com.evvavio.plc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvavio.plc.activity.SplashActivity;
import com.evvavio.plc.activity.xMonitorActivity;
import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.modbus.ModbusTcpManager;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.PlcProtocol;
import com.evvavio.plc.util.SettingsStore;
import com.util.comm.error.CommException;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PlcStandIn;

/**
 * Robolectric keeps the app's statics between tests: each test starts from a fresh database,
 * model and Modbus manager, and may run the PLC stand-in on loopback.
 */
public abstract class AppTestSupport {
    protected EvvaVioApplication app;
    protected PlcStandIn plc;

    @Before
    public void resetApp() throws Exception {
        app = (EvvaVioApplication) RuntimeEnvironment.getApplication();
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(ModbusTcpManager.class, "instance", null);
        EvvaVioApplication.setDeviceModel(new PlcModel(1));
    }

    @After
    public void stopPlc() throws IOException {
        if (plc != null) {
            plc.stop();
        }
    }

    /** Starts the stand-in and points the app's settings at it */
    protected void startPlc() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        plc = new PlcStandIn(port);
        plc.start();
        pointSettingsAt(app, port);
    }

    /** Points the app's settings at a PLC on this machine */
    public static void pointSettingsAt(EvvaVioApplication app, int modbusPort) {
        SettingsStore.putString(app, "dest_type", "0");
        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        SettingsStore.putString(app, "global_title", "127.0.0.1");
        SettingsStore.putString(app, "port", String.valueOf(modbusPort));
    }

    /** Launches the manifest's launcher activity, lets the splash pass and opens what it starts */
    public static xMonitorActivity launch(EvvaVioApplication app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(xMonitorActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(xMonitorActivity.class, next).setup().get();
    }

    /** Reads one holding register through the app's Modbus manager */
    protected static int readRegister(ModbusTcpManager manager, int address) throws CommException {
        int[] register = new int[1];
        assertTrue(PlcProtocol.readWords(manager.readRegistersChecked(address, 1), register));
        return register[0];
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds: the
     * app's worker threads post to it, and some of its messages are delayed.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
