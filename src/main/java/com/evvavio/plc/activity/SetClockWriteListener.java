package com.evvavio.plc.activity;

import android.view.View;

/**
 * Dismisses the dialog, then sends the time to the device.
 */
final class SetClockWriteListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		SetClockActivity.syncTimeToDevice(activity);
	}
	final SetClockActivity activity;
	SetClockWriteListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
