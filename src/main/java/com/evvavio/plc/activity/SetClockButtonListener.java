/*
 * Dispatches the clock screen's buttons by view id. Save and Read set clockState to 2 or 1, call
 * prepareSetClockStatus and start the activity as a Runnable on a new thread, then open dialog 99.
 * The date and time buttons show one picker and highlight its button. Current shows the phone's
 * time, and Back finishes.
 */
package com.evvavio.plc.activity;

import android.graphics.Color;
import android.view.View;

import com.evvavio.plc.R;

import java.util.Calendar;

final class SetClockButtonListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_save:
			// clockState 2 marks a write. SetClockHandler checks it when the START_SETCLOCK_STATUS
			// reply arrives, to choose between writing and reading.
			activity.clockState = 2;
			SetClockActivity.prepareSetClockStatus(activity);
			// The activity itself is the Runnable. Its work runs off the UI thread, and its
			// replies reach SetClockHandler.
			new Thread(activity).start();
			SetClockActivity.openDialog(activity, 99);
			break;
		// Date and time buttons swap colors: white and the highlight.
		case R.id.btn_datedisplay:
			activity.datePicker.setVisibility(View.VISIBLE);
			activity.timePicker.setVisibility(View.GONE);
			activity.dateDisplayButton
					.setBackgroundColor(0xff0F55B9);
			activity.dateDisplayButton.setTextColor(Color.WHITE);
			activity.timeDisplayButton.setBackgroundColor(Color.WHITE);
			activity.timeDisplayButton.setTextColor(0xff333333);
			break;
		case R.id.btn_timedisplay:
			activity.datePicker.setVisibility(View.GONE);
			activity.timePicker.setVisibility(View.VISIBLE);
			activity.dateDisplayButton.setBackgroundColor(Color.WHITE);
			activity.dateDisplayButton.setTextColor(0xff333333);
			activity.timeDisplayButton
					.setBackgroundColor(0xff0F55B9);
			activity.timeDisplayButton.setTextColor(Color.WHITE);
			break;
		case R.id.btn_read:
			activity.clockState = 1;
			SetClockActivity.prepareSetClockStatus(activity);
			new Thread(activity).start();
			SetClockActivity.openDialog(activity, 99);
			break;
		case R.id.btn_current:
			// Uses the phone's current date and time, not a value read from the PLC.
			Calendar calendarnow = Calendar.getInstance();
			SetClockActivity.refreshDisplay(activity, calendarnow);
			break;
		}
	}
	final SetClockActivity activity;
	SetClockButtonListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
