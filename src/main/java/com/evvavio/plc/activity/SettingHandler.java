/*
 * Shows a worker's reply on the setting screen, branching on the static SettingActivity.mode.
 * Modes 0 to 2 put msg.obj's text in statusText, or "Connect error!" when it is null. Any other
 * mode closes an open dialog, opens the version dialog and fills in the versions from an int
 * array.
 */
package com.evvavio.plc.activity;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = null;
		if (SettingActivity.mode == 0 || SettingActivity.mode == 1
				|| SettingActivity.mode == 2) {
			if (msg.obj == null) {
				this.activity.statusText.setText("Connect error!");
			} else {
				this.activity.statusText.setText(msg.obj.toString());
			}
		} else {
			if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
				this.activity.dialog.dismiss();
			}
			SettingActivity.showVersionDialog(activity);
			if (msg.obj == null) {
				result = "Read firmware version error!";
			} else {
				// Index 1 is the firmware and index 0 the hardware, so {2, 5} gives "Firmware
				// V5\nHardware V2".
				result = new StringBuilder("Firmware V")
						.append(((int[]) msg.obj)[1]).append("\nHardware V")
						.append(((int[]) msg.obj)[0]).toString();
			}
			this.activity.versionText.setText(result);
		}

	}

	final SettingActivity activity;

	SettingHandler(SettingActivity settingactivity) {
		activity=settingactivity;
	}
}
