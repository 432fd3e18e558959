/*
 * On spinner selection, stores the chosen address string into the control activity and sends empty
 * message 0 to the activity's handler.
 */
package com.evvavio.plc.activity;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// position indexes options, so options needs one entry per spinner item.
		this.activity.addressText = this.options[position];
		this.activity.handler.sendEmptyMessage(0);
	}

	public final void onNothingSelected(AdapterView parent) {
		this.activity.showMessage("Spinner1: unselected");
	}
	private final String[] options;
	final ControlActivity activity;
	SpinnerItemListener(ControlActivity controlactivity,
			String[] options) {
		activity=controlactivity;
		this.options = options;
	}
}
