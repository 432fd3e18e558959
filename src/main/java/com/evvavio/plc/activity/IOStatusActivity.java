/*
 * Shows the device's I/O status in a scrollable table and polls the device while the screen is in
 * front. onResume checks that a destination and the status settings exist, and sends the user to
 * the device list or the status editor when they do not. If they exist, it starts a thread whose
 * run posts a message with arg1 2 to handler, an IoStatusHandler built in the constructor.
 * startPolling builds a DevicePoller on pollHandler with the stored refresh time, and onPause
 * stops it through stopPolling.
 */
package com.evvavio.plc.activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.modbus.DevicePoller;
import com.evvavio.plc.modbus.RegisterIndexMap;
import com.evvavio.plc.scrolltable.ScrollableTable;
import com.evvavio.plc.util.IpValidator;
import com.evvavio.plc.util.PlcProtocol;
import com.evvavio.plc.util.SettingsStore;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * monitor status
 * 
 */
public class IOStatusActivity extends BaseActivity implements
		View.OnClickListener, Runnable {
	/**
	 * Shared by all instances; it is reset to 0 on each resume and by resetPollCounter.
	 */
	public static int pollCounter;
	Bundle savedState;

	String[] labels;
	int[] rowIds;
	int counter;

	RegisterIndexMap statusModel;
	MessageDialog dialog;
	private Button backButton;
	private Button editButton;
	ScrollableTable table;
	Handler pollHandler;

	SimpleDateFormat timeFormat;

	DevicePoller poller;

	private String destIp;
	private Handler handler;
	PlcModel appConfig;

	public IOStatusActivity() {
		// Built once per instance and given this activity, so the messages sent from run reach it.
		this.handler = new IoStatusHandler(this);
	}

	/** Builds the column names of the I/O area chosen in the settings */
	static String[] toLabels(Integer[] values) {
		return PlcProtocol.getSelectedAddressNames(values);
	}

	/** Counts the failed polls from 0 again */
	static void resetPollCounter() {
		pollCounter = 0;
	}

	/** Stops polling the device, as leaving the screen does */
	final void stopPolling() {
		if (poller != null)
			poller.stop();
	}

	static int refreshMessageCode() {
		return 1;
	}

	/** Starts polling the device with the configured refresh time */
	static void startPolling(IOStatusActivity activity) {
		// parseInt throws on an empty or non-numeric value; onResume only starts the thread when
		// the setting is not empty.
		int refreshTime = Integer.parseInt(SettingsStore.getString(activity, "refresh_time"));
		activity.poller = new DevicePoller(activity.pollHandler);
		// Connection failures and other I/O failures each get their own message, and neither is
		// rethrown.
		try {
			activity.poller.start(refreshTime);
		} catch (NetworkErrorException ex) {
			Toast.makeText(activity, R.string.err_connectionfail, Toast.LENGTH_LONG).show();
		} catch (IOException ex) {
			Toast.makeText(activity, R.string.err_notlogo7, Toast.LENGTH_LONG).show();
		}
	}

	// ------------ Overriding section ---------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Enter edit screen
		case R.id.btn_edit:
			// This case has no break, so opening the editor also falls into btn_back and finishes
			// this screen.
			Intent intent = new Intent(this, IoStatusEditActivity.class);
			startActivity(intent);
		// Go back
		case R.id.btn_back:
			this.finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.iostatus_monitor);
		updateHeader();
		editButton = (Button) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		table = (ScrollableTable) findViewById(R.id.scrolltable_iopanel);
		table.resetLeftWidth();
		table.setActivity(this);

		this.appConfig = EvvaVioApplication.getDeviceModel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPolling();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pollCounter = 0;
		// Read on every resume, so a destination picked in the device list counts.
		destIp = PlcProtocol.getDestAddress(this);
		// Check destination IP address; without one, polling waits for the resume after the list
		if (SettingsStore.getString(this, "dest_type")
				.equals("0")) {
			// Only IP destinations are checked; for a DNS type or no type, setup goes on.
			if (TextUtils.isEmpty(destIp) || (!IpValidator.isValid(destIp))) {
				startActivity(new Intent(this, DeviceListActivity.class));
				return;
			}
		}

		// Both the refresh time and the I/O choice must be set. Otherwise the status editor opens,
		// and this check runs again on the next resume.
		if (!SettingsStore.getString(this, "refresh_time").equals("")
				&& !SettingsStore.getString(this, "iostatus_choice")
						.equals("")) {
			new Thread(this).start();
		} else {
			startActivity(new Intent(this, IoStatusEditActivity.class));
		}
	}

	// ----------- handler section-------------------
	public void run() {
		Message msg = new Message();
		// The thread only posts a message with arg1 2 and ends; the handling is in
		// IoStatusHandler.
		msg.arg1 = 2;
		handler.sendMessage(msg);
	}
}
