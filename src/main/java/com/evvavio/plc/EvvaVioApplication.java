/*
 * Application-wide startup and shared state. onCreate records the single instance, calls the
 * database helper, and loads the stored model type, saving "1" when none is stored. That type
 * builds the PlcModel that activities fetch through getDeviceModel. It then copies several stored
 * settings into a static map and opens the static TCP socket on a background thread. The slot
 * count, device model and socket are static, so every caller sees the same values.
 */
package com.evvavio.plc;

import android.app.Application;

import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.SettingsStore;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class EvvaVioApplication extends Application {
    private static Map settings = new HashMap();
    private static EvvaVioApplication instance = null;
    public static int slotCount = 8;
    private static PlcModel deviceModel;
    private String modelType = "";
    public static Socket socket;

    public static int getSlotCount() {
        return slotCount;
    }

    public static void setSlotCount(int count) {
        slotCount = count;
    }

    /**
     * Treats an empty stored string as unset, so an empty "port" yields the default "502".
     */
    private String readSetting(String key, String defaultValue) {
        String sval = SettingsStore.getString(this, key);
        return (sval.equals("")) ? defaultValue : sval;
    }

    public static void setDeviceModel(PlcModel model) {
        deviceModel = model;
    }

    public static PlcModel getDeviceModel() {
        return deviceModel;
    }

    public static EvvaVioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DatabaseHelper.getInstance(this).queryAddressesByType(0);
        modelType = SettingsStore.getString(this, "model_type");
        if (modelType.equals("")) {
            modelType = "1";
            SettingsStore.putString(this, "model_type", modelType);
        }
        deviceModel = new PlcModel(Integer.parseInt(modelType));
        settings.put("model_type", modelType);
        settings.put("iostatus_choice", SettingsStore.getString(this, "iostatus_choice"));
        settings.put("refresh_time", SettingsStore.getString(this, "refresh_time"));
        settings.put("dest_ip", SettingsStore.getString(this, "dest_ip"));
        settings.put("port", SettingsStore.getString(this, "port"));
        settings.put("dest_dns", SettingsStore.getString(this, "dest_dns"));
        settings.put("address_len", SettingsStore.getString(this, "address_len"));

        // init the socket
        socket = new Socket();
        String ip = readSetting("dest_ip", "127.0.0.1");
        // Integer.parseInt throws NumberFormatException if the stored port is not a number, which
        // aborts onCreate at this point.
        int tcpPort = Integer.parseInt(readSetting("port", "502"));
        // Android refuses network calls on the main thread, so the connect runs on its own.
        new Thread(() -> {
            try {
                // Waits at most 3000 ms; on failure the error is only printed and socket is left
                // unconnected for any later reader of it.
                socket.connect(new InetSocketAddress(ip, tcpPort), 3000);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
