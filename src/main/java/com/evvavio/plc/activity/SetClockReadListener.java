package com.evvavio.plc.activity;

import android.view.View;

/**
 * Dismisses the dialog, then stops the PLC so that the clock can be written.
 */
final class SetClockReadListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		SetClockActivity.startSetClock(activity);
	}
	final SetClockActivity activity;
	SetClockReadListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
