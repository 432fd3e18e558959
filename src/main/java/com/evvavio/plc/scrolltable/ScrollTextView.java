/*
 * Scrolls its single line of text once from right to left: the first computeScroll call builds a
 * linear Scroller and starts the run, and later calls leave that run going.
 */
package com.evvavio.plc.scrolltable;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * TextView with rolling text, usually for longer long text.
 */
public class ScrollTextView extends TextView {
	private Scroller scroller;

	private boolean pendingScroll = true;

	private int scrollDuration = 10000;
	private int startX = 0;
	@SuppressWarnings("unused")
	private Paint unusedPaint = new Paint();

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(null);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// A non-null scroller means the run has already begun, so the setup below happens once per
		// view.
		if (scroller != null) {
			return;
		}
		startX = getWidth() * -1;
		pendingScroll = true;
		if (pendingScroll) {
			this.setHorizontallyScrolling(true);
			scroller = new Scroller(getContext(), new LinearInterpolator());
			setScroller(scroller);
			TextPaint textPaint = getPaint();
			Rect bounds = new Rect();
			String text = getText().toString();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			int totalDistance = bounds.width() + getWidth();
			// Because startX is minus the view width, this equals totalDistance and the duration
			// is the full scrollDuration; e.g. text 300 px wide in a 200 px view scrolls from -200
			// to 300 over 10000 ms.
			int startFinalDistance = totalDistance - (getWidth() + startX);
			int duration = (int) (1.0d
					* (scrollDuration * startFinalDistance) / totalDistance);
			setVisibility(View.VISIBLE);
			scroller.startScroll(startX, 0, startFinalDistance, 0, duration);
			pendingScroll = false;
		}
	}
}
