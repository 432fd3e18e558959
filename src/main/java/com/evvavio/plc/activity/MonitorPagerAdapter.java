/*
 * Serves the activity's pages list to a ViewPager. Each page object is the view itself: it is
 * added to the container when instantiated and removed when destroyed, so isViewFromObject
 * compares by identity.
 */
package com.evvavio.plc.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

final class MonitorPagerAdapter extends PagerAdapter {

	public final int getCount() {
		return this.activity.pages.size();
	}

	/**
	 * Returns the PagerAdapter default, which keeps every page at its position after a data
	 * change.
	 */
	public final int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pages
				.get(position));
		return this.activity.pages.get(position);
	}

	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final void destroyItem(View container, int position, Object obj) {
		((ViewPager) container)
				.removeView((View) this.activity.pages
						.get(position));
	}
	final xMonitorActivity activity;
	MonitorPagerAdapter(xMonitorActivity xmonitoractivity) {
		activity=xmonitoractivity;
	}
}
