/*
 * A horizontal scroll view that reports each change of its scroll position to a single listener,
 * which lets a ScrollSynchronizer mirror it onto other views.
 */
package com.evvavio.plc.scrolltable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Custom HorizontalScrollView that supports scroll sync.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView implements ScrollSyncable {

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollListener listener;

	@Override
	public final void setScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The new left and top offsets are passed on; with no listener set, the scroll stays local
		// to this view.
		if (listener != null)
			listener.onScrolled(this, l, t);
	}

}
