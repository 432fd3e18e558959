/*
 * Shows the chart layout and returns true from onCreateOptionsMenu without adding items, so the
 * menu stays empty.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.view.Menu;

import com.evvavio.plc.R;

public class MainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_layout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
