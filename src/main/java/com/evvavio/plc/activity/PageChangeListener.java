/*
 * Slides the top bar under the selected tab and highlights that tab. The constructor derives the
 * width of one tab step from the activity's slide sizes, plus its double and triple. Each
 * selection animates the bar from the current page's x to the new page's x. It then records the
 * new page in currentPage, so the next move starts from there.
 */
package com.evvavio.plc.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public final void onPageSelected(int index) {
		Animation localAnimation = null;
		// Leaving page 0 starts at slideOffset, and arriving at page 0 ends at 0. For example,
		// with slideWidth 60 and slideOffset 30, moving from page 1 to page 3 runs from 150 to
		// 450.
		switch (index) {
		case 0:
			if (this.activity.currentPage == 1)
				localAnimation = new TranslateAnimation(pageWidth, 0.0F,
						0.0F, 0.0F);
			else if (this.activity.currentPage == 2)
				localAnimation = new TranslateAnimation(pageWidth2, 0.0F,
						0.0F, 0.0F);
			else if (this.activity.currentPage == 3)
				localAnimation = new TranslateAnimation(pageWidth3, 0.0F,
						0.0F, 0.0F);
			break;
		case 1:
			if (this.activity.currentPage == 0)
				localAnimation = new TranslateAnimation(
						this.activity.slideOffset, this.pageWidth, 0.0F, 0.0F);
			else if (this.activity.currentPage == 2)
				localAnimation = new TranslateAnimation(this.pageWidth2,
						this.pageWidth, 0.0F, 0.0F);
			else if (this.activity.currentPage == 3)
				localAnimation = new TranslateAnimation(this.pageWidth3,
						this.pageWidth, 0.0F, 0.0F);
			break;
		case 2:
			if (this.activity.currentPage == 0)
				localAnimation = new TranslateAnimation(
						this.activity.slideOffset, this.pageWidth2, 0.0F, 0.0F);
			else if (this.activity.currentPage == 1)
				localAnimation = new TranslateAnimation(this.pageWidth,
						this.pageWidth2, 0.0F, 0.0F);
			else if (this.activity.currentPage == 3)
				localAnimation = new TranslateAnimation(this.pageWidth3,
						this.pageWidth2, 0.0F, 0.0F);
			break;
		case 3:
			if (this.activity.currentPage == 0)
				localAnimation = new TranslateAnimation(
						this.activity.slideOffset, this.pageWidth3, 0.0F, 0.0F);
			else if (this.activity.currentPage == 1)
				localAnimation = new TranslateAnimation(this.pageWidth,
						this.pageWidth3, 0.0F, 0.0F);
			else if (this.activity.currentPage == 2)
				localAnimation = new TranslateAnimation(this.pageWidth2,
						this.pageWidth3, 0.0F, 0.0F);
			break;
		}
		// This must be set before the next selection, which reads it as its starting page.
		this.activity.currentPage = index;
		// Each selection must move between two different pages in 0 to 3, otherwise localAnimation
		// stays null. Fill-after keeps the bar at its end x, since a view animation does not move
		// the view itself.
		localAnimation.setFillAfter(true);
		localAnimation.setDuration(300L);
		this.activity.slideBar.startAnimation(localAnimation);
		xMonitorActivity.showTabSelected(this.activity, index);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Every scroll state change refreshes the activity's header.
		Log.d(this.activity.simpleName, "onPageScrollStateChanged ：" + state);
		this.activity.updateHeader();
	}
	/**
	 * X offsets in pixels for pages 1, 2 and 3, fixed when the listener is built.
	 */
	int pageWidth;
	int pageWidth2;
	int pageWidth3;
	final xMonitorActivity activity;
	PageChangeListener(xMonitorActivity xmonitoractivity) {
		activity=xmonitoractivity;
		// slideWidth and slideOffset must already be computed; xMonitorActivity builds this
		// listener at the end of onCreate. For example, slideWidth 60 and slideOffset 30 give 150,
		// 300 and 450.
		pageWidth = activity.slideWidth
				+ activity.slideOffset * 3;
		pageWidth2 = 2 * pageWidth;
		pageWidth3 = 3 * pageWidth;
	}
}
