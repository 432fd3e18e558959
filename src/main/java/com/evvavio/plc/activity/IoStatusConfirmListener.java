/*
 * Saves the I/O status setup and opens the status screen. If a radio button is checked, it stores
 * that button's id as "iostatus_choice" and the seek bar progress as "refresh_time", starts
 * IOStatusActivity and finishes the editor. With nothing checked it only shows a toast, and the
 * editor stays open.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

final class IoStatusConfirmListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		int choice = this.activity.choiceGroup.getCheckedRadioButtonId();
		// No id means no radio button is checked.
		if (choice == View.NO_ID) {
			Toast.makeText(this.activity,
					R.string.err_iostatus_nochoice,
					Toast.LENGTH_LONG).show();
		} else {
			String progress = String.valueOf(this.activity.refreshSeekBar.getProgress());
			// The stored value is the radio button's view id, not its position. IoStatusHandler
			// parses it back into counter.
			SettingsStore.putString(this.activity, "iostatus_choice",
					String.valueOf(choice));
			SettingsStore.putString(this.activity, "refresh_time", progress);
			Intent intent = new Intent(this.activity, IOStatusActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}

	final IoStatusEditActivity activity;

	IoStatusConfirmListener(IoStatusEditActivity editActivity) {
		activity = editActivity;
	}
}
