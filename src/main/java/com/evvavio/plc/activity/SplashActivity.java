/*
 * Shows the splash layout and, after 2000 ms, runs a SplashRunnable built with this activity,
 * posted on a handler created with the activity.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.os.Handler;

import com.evvavio.plc.R;

public class SplashActivity extends BaseActivity {

	private final int delayMillis = 2000;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		handler.postDelayed(new SplashRunnable(this), delayMillis);
	}
}
