package com.evvavio.plc.scrolltable;

import android.view.View;

/**
 * Listener to scroll event.
 */
public interface ScrollListener {
	/**
	 * Called on view scrolling.
	 * @param view Scrolled view.
	 * @param x X scroll position.
	 * @param y Y scroll position.
	 */
	void onScrolled(View view, int x, int y);
}
