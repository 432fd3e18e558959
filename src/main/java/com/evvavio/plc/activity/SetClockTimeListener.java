/*
 * Shows the time picked in the TimePicker on the time button in 12-hour form; only hour and minute
 * are set, with the date fields zeroed. For example, 14 and 5 give "2 : 05 PM".
 */
package com.evvavio.plc.activity;

import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

final class SetClockTimeListener implements
		TimePicker.OnTimeChangedListener {

	public final void onTimeChanged(TimePicker timepicker, int hour,
			int minute) {
		Calendar calendarTime = Calendar.getInstance();
		calendarTime.set(0, 0, 0, hour, minute);
		activity.timeDisplayButton.setText(DateFormat.format(
				"h : mm aa", calendarTime));
	}
	final SetClockActivity activity;
	SetClockTimeListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
