/*
 * Shows a menu list built by MenuAdapter with the argument 3 and opens AboutUsActivity for a
 * tapped item, passing the item as the "dest_about" extra. The back button is handled by
 * ImpressumCloseListener.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evvavio.plc.R;
import com.evvavio.plc.adapter.MenuAdapter;

public class ImpressumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button backButton = null;
	private ListView menuList = null;
	private MenuAdapter menuAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.impressum);
		updateHeader();

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ImpressumCloseListener(this));

		menuList = (ListView) findViewById(R.id.listview_impressum_menu);
		menuAdapter = new MenuAdapter(this, 3);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
	}

	// --.-.-.-.--.-.-.-. Override section .-.-.-.--.-.-.-.--
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, AboutUsActivity.class);
		// The adapter's item at the tapped position is cast to String, so the list must hold
		// strings.
		intent.putExtra("dest_about", (String) menuList.getItemAtPosition(position));
		startActivity(intent);
	}
}
