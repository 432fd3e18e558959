package com.evvavio.plc.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.View;

final class MonitorPagerAdapter extends aa {

	/**
	 * Page count is the size of the activity's page list.
	 */
	public final int a() {
		return this.activity.pages.size();
	}

	public final int a(Object obj) {
		return super.a(obj);
	}

	/**
	 * Adds the page view to the container and returns that same view as the key.
	 */
	public final Object a(View view, int i) {
		((ViewPager) view).addView((View) activity.pages
				.get(i));
		return this.activity.pages.get(i);
	}

	public final boolean a(View view, Object obj) {
		// Identity check holds because the key returned above is the view itself.
		return view == obj;
	}

	public final void b(View view, int i) {
		((ViewPager) view)
				.removeView((View) this.activity.pages
						.get(i));
	}
	final xMonitorActivity activity;
	MonitorPagerAdapter(xMonitorActivity xmonitoractivity) {
		activity=xmonitoractivity;
	}
}
