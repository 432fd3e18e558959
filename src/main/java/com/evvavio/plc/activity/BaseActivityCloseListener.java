/*
 * Click listener that finishes the BaseActivity passed to its constructor, whichever view fired
 * the click.
 */
package com.evvavio.plc.activity;

import android.view.View;

final class BaseActivityCloseListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
