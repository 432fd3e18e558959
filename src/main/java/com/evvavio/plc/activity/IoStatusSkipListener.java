/*
 * Leaves the I/O status editor without saving anything. It opens the status screen only if a
 * choice was saved earlier, and finishes the editor in both cases.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evvavio.plc.util.SettingsStore;

final class IoStatusSkipListener implements android.view.View.OnClickListener {

	public final void onClick(View view) {
		String savedChoice = SettingsStore.getString(this.activity,
				"iostatus_choice");
		// TextUtils.isEmpty treats null and "" alike, so a never-saved choice skips the status
		// screen.
		if (!TextUtils.isEmpty(savedChoice)) {
			Intent intent = new Intent(this.activity,
					IOStatusActivity.class);
			this.activity.startActivity(intent);
		}
		this.activity.finish();
	}
	final IoStatusEditActivity activity;

	IoStatusSkipListener(IoStatusEditActivity iostatuseditactivity) {
		activity = iostatuseditactivity;
	}
}
