/*
 * Monitor menu built from MenuAdapter variant 1. Tapping row 0 opens IoStatusEditActivity, and row
 * 1 opens IOStatusActivity.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvavio.plc.R;
import com.evvavio.plc.adapter.MenuAdapter;

public class MonitorActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView = null;
	private MenuAdapter menuAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmonitor_layout);

		listView = (ListView) findViewById(R.id.listview_monitor_menu);

		menuAdapter = new MenuAdapter(this, 1);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		Intent intent = null;
		// Only positions 0 and 1 set an intent, and the adapter's variant-1 rows decide which
		// positions exist.
		switch (pos) {
		case 0:
			intent = new Intent(this, IoStatusEditActivity.class);
			break;
		case 1:
			intent = new Intent(this, IOStatusActivity.class);

			break;
		}
		startActivity(intent);
	}
}
