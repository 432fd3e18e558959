/*
 * Click listener that finishes the BaseActivity it holds on any click, ignoring the clicked view.
 */
package com.evvavio.plc.activity;

import android.view.View;

final class BaseActivityFinishListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityFinishListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
