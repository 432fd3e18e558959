/*
 * Prepares the I/O status table and starts polling. It turns appConfig.specs into an Integer array
 * and derives the column labels from it. It then sets the slot count and headers and reads counter
 * from the saved choice. It also builds the time format and register map, creates the data handler
 * once, resets the failure count and starts polling. When arg1 is -1, it first dismisses the
 * dialog and stops polling, then runs the same setup.
 */
package com.evvavio.plc.activity;

import android.os.Handler;
import android.os.Message;

import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.modbus.RegisterIndexMap;
import com.evvavio.plc.util.SettingsStore;

import java.text.SimpleDateFormat;

final class IoStatusHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.arg1 == -1) {
			this.activity.dialog.dismiss();
			this.activity.stopPolling();
		}
		Integer[] specArray = new Integer[this.activity.appConfig
				.specs.size()];
		Integer[] result = (Integer[]) this.activity.appConfig.specs
				.toArray(specArray);
		this.activity.labels = IOStatusActivity.toLabels(result);
		EvvaVioApplication.setSlotCount(this.activity.labels.length);
		this.activity.table.setHeaders(this.activity.labels);

		// Integer.parseInt throws NumberFormatException when the saved choice is null or not a
		// number, and nothing here catches it.
		this.activity.counter = Integer.parseInt(SettingsStore
				.getString(activity, "iostatus_choice"));
		activity.timeFormat = new SimpleDateFormat("HH:mm:ss");
		this.activity.statusModel = new RegisterIndexMap(result);
		// The data handler is created only once and reused on later setups.
		if (this.activity.pollHandler == null) {
			this.activity.pollHandler = new IoStatusDataHandler(this);
		}

		IOStatusActivity.resetPollCounter();
		IOStatusActivity.startPolling(this.activity);
	}

	final IOStatusActivity activity;

	IoStatusHandler(IOStatusActivity iostatusactivity) {
		activity = iostatusactivity;
	}
}
