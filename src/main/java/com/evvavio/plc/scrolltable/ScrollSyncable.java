package com.evvavio.plc.scrolltable;

/**
 * Scrollable view that could be managed by the scroll synchronizer.
 */
public interface ScrollSyncable {
	/**
	 * Register the scroll listener.
	 * @param listener Scroll listener.
	 */
	void setScrollListener(ScrollListener listener);
}
