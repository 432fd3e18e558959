package com.evvavio.plc.activity;

import android.text.format.DateFormat;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Shows the picked date on the date button in the same form as updateDisplay.
 */
final class ClockDateChangeListener implements
		DatePicker.OnDateChangedListener {

	public final void onDateChanged(DatePicker datepicker, int year, int month,
			int day) {
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.set(year, month, day);
		activity.dateDisplayButton.setText(DateFormat.format(
				"EEEE, MMMM dd, yyyy", calendarDate));
	}
	final SetClockActivity activity;
	ClockDateChangeListener(SetClockActivity setclockactivity) {
		activity=setclockactivity;
	}
}
