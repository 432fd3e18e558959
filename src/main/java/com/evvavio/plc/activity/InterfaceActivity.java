/*
 * Lets the user set the connection destination as an IP address or DNS name with a port, or pick
 * one from DeviceListActivity. Saving checks the port and, for IP, the address. It then writes the
 * destination settings, stores the address in the database and, for IP only, reconnects the Modbus
 * connection before closing. The radio group decides which field is visible, which branch the save
 * takes and which list type the picker opens. The picker returns through onActivityResult, which
 * reloads the fields from the settings.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.modbus.ModbusTcpManager;
import com.evvavio.plc.util.IpValidator;
import com.evvavio.plc.util.SettingsStore;

/**
 * This Activity handles plc IP address and DNS configuration
 * 
 * 
 */
public class InterfaceActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Button backButton;
	private Button selectButton;
	private Button saveButton;
	private EditText ipField;
	private EditText dnsField;
	private EditText portField;
	private RadioGroup addressTypeGroup;
	private boolean ready = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are not checked. The fields reload from the settings whenever a
		// destination type is set, as DeviceListActivity writes them when a row is picked.
		if (!SettingsStore.getString(this, "dest_type")
				.equals("")) {
			updateHeader();
			this.ipField.setText(SettingsStore.getString(this,
					"dest_ip"));
			this.dnsField.setText(SettingsStore.getString(this,
					"dest_dns"));
			this.portField.setText(SettingsStore.getString(this,
					"port"));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getCheckedRadioButtonId() == R.id.radio_ip) {
			ipField.setVisibility(View.VISIBLE);
			dnsField.setVisibility(View.GONE);
		} else {
			ipField.setVisibility(View.GONE);
			dnsField.setVisibility(View.VISIBLE);
		}
	}

	// ----.--.-.-.--.--.-Implement overriding section-.-.-.--.--.--.--.-.-.--.--
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String port;
		switch (id) {
		// Go back
		case R.id.btn_back:
			finish();
			break;
		// Save interface information
		case R.id.btn_save:
			port = portField.getText().toString();
			String destAddr = ipField.getText().toString().trim();

			// Any port that Integer.parseInt rejects, including an empty one, stops the save with
			// the invalid-address message and leaves the screen open.
			try {
				Integer.parseInt(port);
			} catch (Exception ex) {
				Toast.makeText(this, getText(R.string.alert_text_invalidip),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (addressTypeGroup.getCheckedRadioButtonId() == R.id.radio_ip) {
				if (TextUtils.isEmpty(destAddr)
						|| (!IpValidator.isValid(destAddr))) {
					Toast.makeText(this, getText(R.string.alert_text_invalidip),
							Toast.LENGTH_SHORT).show();
					break;
				} else {
					SettingsStore.putString(this,
							"dest_ip", destAddr);
					SettingsStore.putString(this,
							"dest_type", "0");
					SettingsStore.putString(this,
							"global_title", destAddr);
					SettingsStore.putString(this, "port", port);
					updateHeader();
					// Stored with type 0, the same type value the IP list of DeviceListActivity
					// queries by.
					DatabaseHelper.getInstance(this).saveAddress("", destAddr,
							0, 0, port);
					ModbusTcpManager.getInstance().reconnect(destAddr,
							Integer.parseInt(port));
				}
			} else {
				// DNS names are saved unchecked; this branch writes no port setting and does not
				// reconnect.
				String ddnsAddr = this.dnsField.getText().toString().trim();
				SettingsStore.putString(this, "dest_dns",
						ddnsAddr);
				SettingsStore.putString(this, "dest_type",
						"1");
				SettingsStore.putString(this, "global_title", ddnsAddr);
				updateHeader();
				DatabaseHelper.getInstance(this).saveAddress("", ddnsAddr,
						1, 0, port);
			}
			finish();
			break;
		// add IP/DDNS address from address book
		case R.id.btn_select:
			Intent intent = new Intent(this, DeviceListActivity.class);
			Bundle bundle = new Bundle();
			if (addressTypeGroup.getCheckedRadioButtonId() == R.id.radio_ip) {
				bundle.putString("dest_type", "0");
			} else {
				bundle.putString("dest_type", "1");
			}
			intent.putExtras(bundle);
			// Request code 0; onActivityResult does not look at it.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interface_config);
		updateHeader();
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		selectButton = (Button) findViewById(R.id.btn_select);
		selectButton.setOnClickListener(this);

		ipField = (EditText) findViewById(R.id.edittext_ipaddress);
		dnsField = (EditText) findViewById(R.id.edittext_dnsaddress);
		portField = (EditText) findViewById(R.id.edittext_port);
		// The fields stay empty until a destination type has been saved.
		if (!SettingsStore.getString(this, "dest_type")
				.equals("")) {
			ipField.setText(SettingsStore.getString(this,
					"dest_ip"));
			dnsField.setText(SettingsStore.getString(this,
					"dest_dns"));
			Log.d(simpleName,
					"port: "
							+ SettingsStore.getString(this, "port"));
			portField.setText(SettingsStore.getString(this, "port"));
		}

		addressTypeGroup = (RadioGroup) findViewById(R.id.rdgrp_addresstype);
		// The listener is set before check is called, so a change of selection made here also sets
		// which field is visible.
		addressTypeGroup.setOnCheckedChangeListener(this);
		// Any dest_type other than "1", including empty, selects IP.
		if (SettingsStore.getString(this, "dest_type")
				.equals("1")) {
			addressTypeGroup.check(R.id.radio_ddns);
		} else {
			addressTypeGroup.check(R.id.radio_ip);
		}
	}
}
