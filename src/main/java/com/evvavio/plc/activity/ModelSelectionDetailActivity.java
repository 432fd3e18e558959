/*
 * Lets the user set how much of each resource group a PLC model uses. Tapping a menu row opens a
 * dialog with one checkbox per name in that group, and pre-checks as many boxes as the stored
 * length stands for. OK accepts only a run of checked boxes that starts at the top. It then turns
 * the count back into a length with the same per-row factor and offset, replaces that row's entry
 * in the model's spec list, saves the model to the database and installs it as the application's
 * device model. checkedCount is shared between the checkbox listener and the dialog buttons.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.adapter.MenuAdapter;
import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class ModelSelectionDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	private PlcModel modelConfig;
	private String[] modelItemNames;

	private MenuAdapter settingMenuAdapter;

	private MessageDialog optionDialog;
	private int itemIndex;
	/**
	 * Running count of checked boxes in the open dialog. The checkbox listener changes it, and it
	 * is reset when a dialog opens, after an accepted OK and on cancel.
	 */
	private int checkedCount = 0;
	private CheckBox currentCheckBox;

	/**
	 * Row views of the dialog now open, in name order. It is cleared each time a dialog is built.
	 */
	private List itemViews = new ArrayList();

	LinearLayout optionContainer = null;

	private int[] sizeFactors = { 8, 3 };

	private ListView listView = null;

	private String modelType = "";

	private String[] itemNames = null;

	/**
	 * Every box is given this listener before it is pre-checked, so pre-checked boxes are counted
	 * too.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			checkedCount++;
		} else {
			checkedCount = checkedCount - 1;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_positive:
			int index;

			// Finds the index of the first unchecked box. If all are checked, index ends equal to
			// the number of rows.
			for (index = 0; index < itemViews.size(); index++) {
				currentCheckBox = (CheckBox) ((View) itemViews.get(index))
						.findViewById(R.id.option_item_check_box);
				if (!currentCheckBox.isChecked()) {
					break;
				}
			}

			Log.d(simpleName, "select address len = " + index + " mCount = "
					+ checkedCount);
			// A selection is accepted only when the checked boxes form an unbroken run from the
			// top. With boxes 0, 1 and 2 checked, index 3 equals count 3 and the selection is
			// accepted. With boxes 0 and 2 checked, index 1 differs from count 2 and a tip is
			// shown.
			if (index != checkedCount) {
				Toast.makeText(this, getString(R.string.text_tip_info),
						Toast.LENGTH_SHORT).show();
			} else {
				optionDialog.dismiss();

				int modelTypeValue = Integer.parseInt(modelType);
				int len = checkedCount;

				// Turns the count into a length, the inverse of the division in onItemClick. For
				// example, row 0 with type 2 and 3 boxes checked gives 3*8+4 = 28. Row 7 uses a
				// factor of 2 and row 9 a factor of 16.
				switch (itemIndex) {

				case 0:
					len = checkedCount * 8;
					if (modelTypeValue == 2) {
						len = len + 4;
					} else if (modelTypeValue == 3) {
						len = len + 8;
					}

					break;
				case 1:
					len = checkedCount * 8;
					if (modelTypeValue == 3) {
						len = len + 2;
					}
					break;
				case 2:
					len = checkedCount * 8;
					break;
				case 3:
					len = checkedCount * 8;
					break;

				case 4:
					len = checkedCount * 8;
					break;
				case 5:
					len = checkedCount * 8;
					break;
				case 6:
					len = checkedCount * 8;
					break;
				case 7:
					len = checkedCount * 2;
					break;
				case 8:
					len = checkedCount * 8;
					break;
				case 9:
					len = checkedCount * 16;
					break;
				case 10:
					len = checkedCount * 8;
					break;
				case 11:
					len = checkedCount * 8;
					break;
				}
				Log.d(simpleName, "len = " + len);

				// Removing and then adding at the same index replaces the row's spec value and
				// keeps the list order.
				modelConfig.specs.remove(itemIndex);
				modelConfig.specs.add(itemIndex, len);

				DatabaseHelper databaseHelper = DatabaseHelper
						.getInstance(this);

				// The model is saved under the selection item for type code minus one, so type "1"
				// uses item 0.
				databaseHelper.saveModel(modelConfig, modelItemNames[Integer
						.parseInt(modelType) - 1]);
				checkedCount = 0;
			}

			// This runs whether or not the selection was accepted, so the type is stored and the
			// device model set even after the tip is shown.
			SettingsStore.putString(this, "model_type",
					modelType);
			EvvaVioApplication.setDeviceModel(modelConfig);

			break;
		case R.id.btn_negative:
			checkedCount = 0;
			optionDialog.dismiss();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xsetting_layout);

		listView = (ListView) findViewById(R.id.listview_setting_menu);
		listView.setOnItemClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// The extras must exist. ModelSelectionActivity always supplies "model_type".
		modelType = bundle.getString("model_type");

		// An empty type is treated as type "1".
		if (modelType.equals("")) {
			modelType = "1";
		}

		if (modelType.equals("4")) {
			settingMenuAdapter = new MenuAdapter(this, 5);
		} else {
			settingMenuAdapter = new MenuAdapter(this, 4);
		}

		listView.setAdapter(settingMenuAdapter);

		// A fresh model is built from the type code, so the spec lengths shown in the dialogs come
		// from PlcModel's values for that type.
		modelConfig = new PlcModel(Integer.parseInt(modelType));
		modelItemNames = getResources().getStringArray(
				R.array.array_model_selection_items);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View optionView = getLayoutInflater().inflate(
				R.layout.xmodel_selection_editlist, null);

		CheckBox checkBox;

		// The count is reset before the boxes are built, because pre-checking them below
		// increments it through the listener.
		checkedCount = 0;
		itemIndex = position;
		optionDialog = new MessageDialog(this, optionView, sizeFactors);
		optionDialog.setPositiveButton(R.string.text_button_ok, this);
		optionDialog.setNegativeButton(R.string.text_button_cancel, this);
		optionContainer = (LinearLayout) optionView
				.findViewById(R.id.option_type);

		// The spec list holds boxed integers, one per menu row, indexed by position.
		int len = (Integer) modelConfig.specs.get(position);

		Log.d(simpleName, "get max len = " + len);

		// Turns the stored length into a number of boxes to pre-check. For row 0 with type "2" and
		// length 28, this gives (28-4)/8 = 3. For non-negative lengths, len/4/2 gives the same
		// result as len/8 under integer division.
		switch (position) {
		case 0:
			itemNames = modelConfig.inputNames;
			if (modelType.equals("2")) {
				len = len - 4;
			} else if (modelType.equals("3")) {
				len = len - 8;
			}

			len = len / 8;

			break;
		case 1:
			itemNames = modelConfig.outputNames;
			if (modelType.equals("3")) {
				len = len - 2;
			}

			if (modelType.equals("1") || modelType.equals("4")) {
				len = len / 4 / 2;
			} else {
				len = len / 8;
			}

			break;
		case 2:
			itemNames = modelConfig.flagNames;
			len = len / 8;
			break;

		case 3:
			itemNames = modelConfig.counterNames;
			len = len / 8;
			break;
		case 4:
			itemNames = modelConfig.memoryNames;
			len = len / 8;
			break;
		case 5:
			itemNames = modelConfig.amNames;
			len = len / 8;
			break;
		case 6:
			itemNames = modelConfig.analogInputNames;
			if (modelType.equals("1") || modelType.equals("4")) {
				len = len / 4 / 2;
			} else {
				len = len / 8;
			}
			break;
		case 7:
			itemNames = modelConfig.analogOutputNames;
			len = len / 2;
			break;
		case 8:
			itemNames = modelConfig.ambNames;
			len = len / 8;
			break;

		case 9:
			itemNames = modelConfig.registerNames;
			len = len / 16;
			break;
		case 10:
			itemNames = modelConfig.msgInputNames;
			len = len / 8;
			break;
		case 11:
			itemNames = modelConfig.msgOutputNames;
			len = len / 8;
			break;
		}

		itemViews.clear();
		// Builds one checkbox row per name and checks the first len rows. If len is at least the
		// number of names, every row is checked.
		for (int i = 0; i < itemNames.length; i++) {
			String itemName = itemNames[i];
			View itemView = getLayoutInflater().inflate(
					R.layout.listview_item_setting, null);
			checkBox = (CheckBox) itemView.findViewById(R.id.option_item_check_box);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setOnCheckedChangeListener(this);
			itemView.findViewById(R.id.textview_rightarrow).setVisibility(
					View.GONE);
			((TextView) itemView.findViewById(R.id.textview_itemcontent))
					.setText(itemName);
			optionContainer.addView(itemView);
			itemViews.add(itemView);

			if (i < len) {
				((CheckBox) ((View) itemViews.get(i))
						.findViewById(R.id.option_item_check_box))
						.setChecked(true);
			}
		}

	}

}
