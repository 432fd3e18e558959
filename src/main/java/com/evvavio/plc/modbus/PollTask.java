package com.evvavio.plc.modbus;

import android.os.Bundle;
import android.os.Message;

import com.evvavio.plc.EvvaVioApplication;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * PollTask - Reads Device Data and updates the user interface
 */
public final class PollTask extends TimerTask {

	final DevicePoller owner;

	// constructor
	public PollTask(DevicePoller devicePoller) {
		owner = devicePoller;
	}

	/**
	 * Runs on the Timer thread and reloads the model on every tick, so configuration changes apply
	 * at the next poll. If the device returns fewer than slotCount values, the copy throws and the
	 * message goes out with arg1 -1 and no data. Otherwise it carries arg1 0, "time" and "data".
	 */
	@Override
	public final void run() {
		// gets the static user configured instance of model stored
		// in the application context
		owner.device = EvvaVioApplication.getDeviceModel();

		// gets the slotcount
		int slotCount = EvvaVioApplication.getSlotCount();
		// calls the method to get the data from device
		int[] dataFromDevice = owner.readDeviceData( owner.device.getIoState() );
		// initializes the client's message
		Message msg = new Message();

		if( dataFromDevice != null) {
			owner.values = new int[slotCount];
			try {
				// copies the first slotCount values
				for (int i = 0; i < slotCount; i++) {
					owner.values[i] = dataFromDevice[i];
				}
				msg.arg1 = 0;
				// sets the data to message to be sent to handler
				// which updates the UI
				Bundle bundle = new Bundle();
				bundle.putLong("time", Calendar.getInstance()
						.getTimeInMillis());
				bundle.putIntArray("data", owner.values);

				msg.setData(bundle);
			} catch (Exception error) {
				// marks the read as failed
				msg.arg1 = -1;
			}
		} else {
			msg.arg1 = -1;
		}
		owner.handler.sendMessage(msg);

	}
}
