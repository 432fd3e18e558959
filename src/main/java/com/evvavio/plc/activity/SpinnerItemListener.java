package com.evvavio.plc.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes the address for the chosen spinner row and asks the activity's handler to refresh.
 */
final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		// Indexed by row position, so options needs at least as many entries as the spinner has
		// items.
		this.activity.addressText = this.options[i];
		this.activity.handler.sendEmptyMessage(0);
	}

	public final void onNothingSelected(AdapterView adapterview) {
		this.activity.showMessage("Spinner1: unselected");
	}
	private final String[] options;
	final ControlActivity activity;
	SpinnerItemListener(ControlActivity controlactivity,
			String[] as) {
		activity=controlactivity;
		options = as;
	}
}
