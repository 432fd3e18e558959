package com.evvavio.plc.scrolltable;

/**
 * Scrollable view that could be managed by the scroll synchronizer.
 */
public interface ScrollSyncable {
	/**
	 * Register the scroll listener.
	 * @param view Scroll listener.
	 */
	void setScrollListener(ScrollListener view);
}
