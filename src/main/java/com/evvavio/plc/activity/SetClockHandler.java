/*
 * Receives the clock worker's replies on the UI thread, keyed by msg.what. Each case first
 * dismisses the progress dialog, and an arg1 of 1 marks success. A status reply leads to dialog
 * 100, writeClock or readClock, depending on clockState. A successful stop also writes the clock,
 * and a successful write opens dialog 101.
 */
package com.evvavio.plc.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

final class SetClockHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case SetClockActivity.CLOCK_START_SET:
			this.activity.progressDialog.dismiss();
			if (msg.arg1 == 1) {
				this.activity.plcController.showToast("Set time Success!");
				SetClockActivity.openDialog(this.activity, 101);
			}
			break;
		case SetClockActivity.START_RUN:
			this.activity.progressDialog.dismiss();
			this.activity.plcController.showToast("Device Run!");
			break;
		case SetClockActivity.START_SET_CLOCK:
			this.activity.progressDialog.dismiss();
			if (msg.arg1 == 1) {
				this.activity.plcController.showToast("Device stop!");
				SetClockActivity.writeClock(this.activity);
			}
			break;
		case SetClockActivity.START_SETCLOCK_STATUS:
			this.activity.progressDialog.dismiss();
			// A pending write with status 1 asks first through dialog 100. Otherwise clockState
			// decides: 2 writes the clock, and any other value reads it.
			if (1 == msg.arg1 && this.activity.clockState == 2) {
				SetClockActivity.openDialog(this.activity, 100);
			} else {
				if (this.activity.clockState == 2) {
					SetClockActivity.writeClock(this.activity);
				} else {
					SetClockActivity.readClock(this.activity);
				}
			}
			break;
		case SetClockActivity.CLOCK_UPDATE_STATUS:
			this.activity.progressDialog.dismiss();
			if (msg.arg1 == 1) {
				// msg.obj must be a Calendar here, or the cast throws.
				SetClockActivity.refreshDisplay(this.activity, (Calendar) msg.obj);
				this.activity.plcController.showToast("Success!");
			}
			break;
		}
	}

	final SetClockActivity activity;

	SetClockHandler(SetClockActivity setclockactivity) {
		activity = setclockactivity;
	}
}
