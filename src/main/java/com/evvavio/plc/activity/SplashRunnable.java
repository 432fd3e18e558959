/*
 * Opens the main tabbed screen and finishes the splash activity, removing it from the back stack.
 */
package com.evvavio.plc.activity;

import android.content.Intent;

final class SplashRunnable implements java.lang.Runnable {

	public final void run() {
		Intent intent = new Intent(this.activity,
				xMonitorActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
	final SplashActivity activity;
	SplashRunnable(SplashActivity splashactivity) {
		activity=splashactivity;
	}
}
