package com.evvavio.plc.activity;

import android.view.View;

/**
 * Dismisses the dialog, then sets the PLC running again.
 */
final class SetClockWriteListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		SetClockActivity.startRun(activity);
	}
	final SetClockActivity activity;
	SetClockWriteListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
