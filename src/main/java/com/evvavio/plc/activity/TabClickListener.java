/*
 * Moves the activity's ViewPager to the tab index fixed at construction. A real page change then
 * reaches PageChangeListener.
 */
package com.evvavio.plc.activity;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view) {
		this.activity.viewPager.setCurrentItem(this.tabIndex);
	}

	final xMonitorActivity activity;

	public TabClickListener(xMonitorActivity xmonitoractivity, int tabIndex) {
		activity = xmonitoractivity;
		this.tabIndex = tabIndex;
	}

	private int tabIndex;
}
