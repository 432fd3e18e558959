/*
 * Keeps registered scrollable views at one scroll position: when one of them reports a scroll,
 * onScrolled moves every other registered view to the same x and y.
 */
package com.evvavio.plc.scrolltable;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for multiple horizontally scrollable views.
 */
public final class ScrollSynchronizer implements ScrollListener {
	private List syncViews;
	private volatile boolean syncing = false;

	public ScrollSynchronizer() {
		syncViews = new ArrayList();
	}

	@Override
	public final void onScrolled(View targetView, int x, int y) {
		// Calling scrollTo on the other views fires their own scroll callbacks back into this
		// method, and the flag makes those nested calls return at once instead of echoing the
		// scroll again.
		if (!syncing) {
			syncing = true;
			for (Iterator iter = syncViews.iterator();;) {
				if (!iter.hasNext())
					break;
				View view = (View) iter.next();
				if (view != targetView) {
					view.scrollTo(x, y);
				}
			}
			syncing = false;
		}
	}

	/**
	 * Register a scrollable view.
	 */
	public final void register(ScrollSyncable view) {
		syncViews.add(view);
		view.setScrollListener(this);
	}
}
