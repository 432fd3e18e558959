/*
 * Click listener that finishes the AboutUsActivity passed to its constructor, whatever view was
 * clicked.
 */
package com.evvavio.plc.activity;

import android.view.View;

final class AboutUsCloseListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsCloseListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
