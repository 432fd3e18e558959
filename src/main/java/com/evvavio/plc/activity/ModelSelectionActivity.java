/*
 * Screen for choosing the PLC model type and entering the PLC address. On creation it loads the
 * saved address and type from SettingsStore, applies the type to the application's device model
 * and checks the matching radio button. Checking a radio button fills the model text field and
 * sets the type code "1" to "4". Save writes all three values back, updates the device model and
 * falls through to close the screen. Select opens the detail screen with the current type.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.SettingsStore;

public class ModelSelectionActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Button backButton;
	private Button saveButton;
	private Button selectButton;

	private String modelType;
	private EditText modelTypeEditText;
	private String[] modelSelectionItems;
	private EditText plcAddressEditText;

	private RadioGroup modelTypeGroup;

	/**
	 * Maps each radio button to a type code and to the item at index code minus one in the
	 * selection array, so radio_uelc gives code "2" and item 1. Other ids leave both unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_selc:
			modelTypeEditText.setText(modelSelectionItems[0]);
			modelType = "1";
			break;
		case R.id.radio_uelc:
			modelTypeEditText.setText(modelSelectionItems[1]);
			modelType = "2";
			break;
		case R.id.radio_elc:
			modelTypeEditText.setText(modelSelectionItems[2]);
			modelType = "3";
			break;
		case R.id.radio_exm:
			modelTypeEditText.setText(modelSelectionItems[3]);
			modelType = "4";
			break;
		}
	}

	@Override
	public void onClick(View view) {

		String modelValue = "";
		String plcAddress = "";

		// On save, the type is taken again from the checked radio button. If none of the four is
		// checked, the text values stay empty and modelType keeps its earlier value.
		switch (view.getId()) {
		case R.id.btn_save:
			if (modelTypeGroup.getCheckedRadioButtonId() == R.id.radio_selc) {
				modelType = "1";
				modelValue = modelTypeEditText.getText().toString().trim();
				plcAddress = plcAddressEditText.getText().toString().trim();
			} else if (modelTypeGroup.getCheckedRadioButtonId() == R.id.radio_uelc) {
				modelType = "2";
				modelValue = modelTypeEditText.getText().toString().trim();
				plcAddress = plcAddressEditText.getText().toString().trim();
			} else if (modelTypeGroup.getCheckedRadioButtonId() == R.id.radio_elc) {
				modelType = "3";
				modelValue = modelTypeEditText.getText().toString().trim();
				plcAddress = plcAddressEditText.getText().toString().trim();
			} else if (modelTypeGroup.getCheckedRadioButtonId() == R.id.radio_exm) {
				modelType = "4";
				modelValue = modelTypeEditText.getText().toString().trim();
				plcAddress = plcAddressEditText.getText().toString().trim();
			}

			SettingsStore.putString(this, "model_type",
					modelType);
			SettingsStore.putString(this, "model_value",
					modelValue);
			SettingsStore.putString(this, "plc_address",
					plcAddress);

			// Integer.parseInt needs modelType to be a decimal string, and the same code was just
			// stored under "model_type".
			EvvaVioApplication.setDeviceModel(new PlcModel(Integer
					.parseInt(modelType)));

			// saving also closes the screen
		case R.id.btn_back:
			finish();
			break;

		// Only the type code is passed on. The detail screen reads it from the extras under
		// "model_type".
		case R.id.btn_select:
			Intent intent = new Intent(this,
					ModelSelectionDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("model_type", modelType);

			intent.putExtras(bundle);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xmodul_selection_config);
		updateHeader();

		// The array is indexed by type code minus one by onCheckedChanged, so it needs at least
		// four entries.
		modelSelectionItems = getResources().getStringArray(
				R.array.array_model_selection_items);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

		selectButton = (Button) findViewById(R.id.btn_select);
		selectButton.setOnClickListener(this);

		modelTypeEditText = (EditText) findViewById(R.id.edittext_model_type);

		plcAddressEditText = (EditText) findViewById(R.id.edittext_plc_addr);

		String plcAddress = SettingsStore.getString(this,
				"plc_address");
		plcAddressEditText.setText(plcAddress);

		modelTypeGroup = (RadioGroup) findViewById(R.id.rdgrp_model_type);
		// The listener is attached before check() is called below, so the initial check also runs
		// onCheckedChanged and fills the model text field.
		modelTypeGroup.setOnCheckedChangeListener(ModelSelectionActivity.this);

		// The saved type must parse as an integer here, because it is handed straight to
		// Integer.parseInt.
		modelType = SettingsStore.getString(this,
				"model_type");

		EvvaVioApplication
				.setDeviceModel(new PlcModel(Integer.parseInt(modelType)));

		if (modelType.equals("1")) {

			modelTypeGroup.check(R.id.radio_selc);
		} else if (modelType.equals("2")) {
			modelTypeGroup.check(R.id.radio_uelc);
		} else if (modelType.equals("3")) {
			modelTypeGroup.check(R.id.radio_elc);
		} else if (modelType.equals("4")) {
			modelTypeGroup.check(R.id.radio_exm);
		} else {
			modelTypeGroup.check(R.id.radio_selc);
		}

	}
}
