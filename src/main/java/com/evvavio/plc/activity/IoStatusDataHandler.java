/*
 * Handles poll results for the I/O status screen. An arg1 of -1 counts a failure in the static
 * pollCounter and stops polling at the fifth. Any other message carries a Bundle whose "data"
 * array and "time" millis become a new table row.
 */
package com.evvavio.plc.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

final class IoStatusDataHandler extends Handler {

	public final void handleMessage(Message msg) {
		// IoStatusHandler calls resetPollCounter before each polling start, so the count covers
		// failures since then.
		if (msg.arg1 == -1) {
			IOStatusActivity.pollCounter = IOStatusActivity.pollCounter + 1;
			if (IOStatusActivity.pollCounter >= 5) {
				this.parent.activity.stopPolling();
			}

		} else {
			this.parent.activity.savedState = msg.getData();
			this.parent.activity.rowIds = this.parent.activity.savedState
					.getIntArray("data");
			this.parent.activity.table.addRow(
					this.parent.activity.timeFormat.format(new Date(
							this.parent.activity.savedState.getLong("time"))),
					this.parent.activity.rowIds);
		}

	}
	final IoStatusHandler parent;

	IoStatusDataHandler(IoStatusHandler iostatushandler) {
		parent = iostatushandler;
	}
}
