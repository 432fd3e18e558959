/*
 * Settings menu built from MenuAdapter variant 0. Rows 0 to 2 open the model, interface and clock
 * screens. Row 3 shows a progress dialog and reads counters, and row 4 queries the run state and
 * offers Run and Stop buttons. Each background action sets the static mode and starts a thread on
 * this Runnable. run() picks the PLC call from mode and sends SettingHandler one Message whose obj
 * is a status string, an int array or null.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.R;
import com.evvavio.plc.adapter.MenuAdapter;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.modbus.PlcController;
import com.evvavio.plc.util.PlcProtocol;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Runnable {
	MessageDialog dialog;
	TextView versionText;

	private ListView listView = null;
	private MenuAdapter menuAdapter;
	private PlcController plcController;
	/**
	 * Static, so its value is shared by all instances of this activity. -1 selects the counter
	 * read in run().
	 */
	static int mode = -1;

	TextView statusText;
	private static final int STATUS_TYPE = 0;
	private static final int START_TYPE = 1;
	private static final int STOP_TYPE = 2;

	Handler handler = new SettingHandler(this);

	/**
	 * No space is added, so a result reads "Device status:Running".
	 */
	String statusPrefix = "Device status:";

	/**
	 * Type 2 builds the firmware-version dialog and keeps its message view in versionText. Any
	 * other type, including 99, builds a progress dialog.
	 */
	private void showDialogForType(int type) {
		switch (type) {
		case 2:
			dialog = new MessageDialog(this, R.layout.dialog_show_fwversion);
			versionText = (TextView) dialog
					.findViewById(R.id.textview_message);
			// The dialog is passed as its own OK listener.
			dialog.setPositiveButton(R.string.text_button_ok, dialog);
			break;

		default:
			dialog = new MessageDialog(this, R.layout.progress);
			break;
		}
	}

	static void showVersionDialog(SettingActivity activity) {
		activity.showDialogForType(2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Negative sends stopRequest and positive sends runRequest, the same
		// commands SetClockActivity uses.
		case R.id.btn_negative:
			mode = STOP_TYPE;
			new Thread(this).start();
			break;
		case R.id.btn_positive:
			mode = START_TYPE;
			new Thread(this).start();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xsetting_layout);

		listView = (ListView) findViewById(R.id.listview_setting_menu);
		menuAdapter = new MenuAdapter(this, 0);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(this);

		plcController = PlcController.getInstance();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = null;

		switch (pos) {
		case 0:
			intent = new Intent(this, ModelSelectionActivity.class);
			break;
		case 1:

			intent = new Intent(this, InterfaceActivity.class);
			break;
		case 2:
			intent = new Intent(this, SetClockActivity.class);
			break;
		case 3:
			// mode -1 sends run() to its final branch, which reads counters with statusRequest.
			mode = -1;

			showDialogForType(99);
			new Thread(this).start();
			break;

		case 4:
			// The status query starts before the dialog is built, and its reply arrives through
			// the handler as the status string.
			mode = STATUS_TYPE;
			new Thread(this).start();
			View editView = getLayoutInflater().inflate(
					R.layout.xmodel_selection_editlist, null);
			((TextView) editView.findViewById(R.id.title))
					.setText(getString(R.string.text_control_title));

			LinearLayout container = (LinearLayout) editView
					.findViewById(R.id.option_type);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			statusText = new TextView(this);
			statusText.setTextSize(18);
			statusText.setTextColor(Color.BLACK);
			statusText.setGravity(Gravity.CENTER);
			statusText.setText("Get Run status...");

			container.addView(statusText, layoutParams);
			dialog = new MessageDialog(this, editView);
			dialog.setPositiveButton(R.string.text_button_run, this);
			dialog.setNegativeButton(R.string.text_button_stop, this);
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void run() {
		String address = PlcProtocol.getDestAddress(this);
		Message msg = new Message();
		// A failed status query sends obj null, while success sends "Running" or "Stop" after the
		// prefix.
		if (mode == STATUS_TYPE) {
			try {
				if (PlcController.isFlagSet(address,
						PlcController.flagRequest)) {
					msg.obj = statusPrefix + "Running";
				} else {
					msg.obj = statusPrefix + "Stop";
				}
			} catch (Exception e) {
				msg.obj = null;
			}
		} else if (mode == START_TYPE) {
			try {
				// If the run or stop command returns false or throws, obj stays null.
				if (PlcController.sendCommand(address,
						PlcController.runRequest)) {
					msg.obj = statusPrefix + "Running";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mode == STOP_TYPE) {
			try {
				if (PlcController.sendCommand(address,
						PlcController.stopRequest)) {
					msg.obj = statusPrefix + "Stop";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				int result[] = PlcController.readCounters(address,
						PlcController.statusRequest);
				// An array whose first element is 0 is sent as null. For example, {0, 5} gives
				// null, and {3, 5} is sent as is.
				msg.obj = (result[0] != 0) ? result : null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}
}
