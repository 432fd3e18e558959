package com.evvavio.plc.activity;

import android.view.View;

/**
 * Dismisses the dialog, then shows the current time.
 */
final class SetClockReadListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		SetClockActivity.showCurrentTime(activity);
	}
	final SetClockActivity activity;
	SetClockReadListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
