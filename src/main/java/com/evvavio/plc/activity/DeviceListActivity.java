/*
 * Lists saved IP or DNS addresses of one type and lets the user add, edit or delete them, or pick
 * one as the connection destination. The type comes from the "dest_type" intent extra and is held
 * in destType. It filters the cursor query in onResume and decides both the validation and the
 * setting keys that saveDevice writes. Add and edit open an editor dialog through openEditor. Its
 * OK button comes back to onClick, which reads the dialog fields and passes them to saveDevice,
 * with the shared mode field telling the cases apart. Rows matching the current destination get a
 * confirmation dialog first, and the cursor is reopened in onResume and closed in onPause.
 */
package com.evvavio.plc.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.database.DatabaseHelper;
import com.evvavio.plc.modbus.ModbusTcpManager;
import com.evvavio.plc.util.IpValidator;
import com.evvavio.plc.util.SettingsStore;

/**
 * IP/DNS Address list
 * 
 */
public class DeviceListActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private Button addButton;
	private TextView titleView;
	private ListView deviceListView;
	/** Database cursor */
	private Cursor cursor;

	private SimpleCursorAdapter adapter;
	/**
	 * Mode of the last openEditor call: 0 add, 1 edit, 2 confirm delete, 3 confirm editing the
	 * destination. onClick and saveDevice read it to decide what the OK button does.
	 */
	private int mode;

	/**
	 * The dialog opened last; openEditor replaces it on each call, and onClick reads the editor
	 * fields from it and dismisses it.
	 */
	private MessageDialog dialog;

	/** selection database record id */
	private long selectedId;

	/** Temporary variables */
	private long deviceId;
	/**
	 * The row's values are held here between the mode 3 confirmation and the editor that the
	 * default branch of onClick reopens after OK; onContextItemSelected sets them.
	 */
	private String deviceName;
	private String deviceAddress;
	private String devicePort;
	/**
	 * True only when the row being edited is the current destination; saveDevice then also
	 * rewrites the destination settings. The add button and a plain edit clear it.
	 */
	private boolean useAsDestination;

	/**
	 * Address type of this list: "0" for IP, "1" for DNS. onCreate replaces it with the intent
	 * extra when extras are present.
	 */
	private String destType = "0";

	/**
	 * 0 : add new address<br>
	 * 1 : edit address<br>
	 * 2 : delete<br>
	 * 3 : confirm editing the destination<br>
	 * 
	 * @param mode
	 * @param deviceProfile
	 */
	private void openEditor(int mode, Bundle deviceProfile) {
		this.mode = mode;
		View contentView;
		EditText nameField;
		EditText addressField;
		EditText portField;
		TextView recordId;
		switch (this.mode) {
		case 0:
		case 1:
			// Add and edit share one layout, and the record id travels in a TextView of the dialog
			// so onClick can read it back.
			contentView = getLayoutInflater().inflate(
					R.layout.edit_devicelist, null);
			dialog = new MessageDialog(this, contentView);
			nameField = (EditText) contentView
					.findViewById(R.id.edittext_devicename);
			addressField = (EditText) contentView
					.findViewById(R.id.edittext_address);
			portField = (EditText) contentView
					.findViewById(R.id.edittext_deviceport);
			recordId = (TextView) dialog.findViewById(R.id.textview_recordid);

			// A DNS name is not an IP address, so the field takes URI text and is capped at 30
			// characters.
			if (destType.equals("1")) {
				addressField.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
				addressField.setHint(getString(R.string.text_inputdns));
				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(30);
				addressField.setFilters(filterArray);
			}
			if (this.mode == 0) {
				nameField.setText("");
				addressField.setText("");
				recordId.setText("-1");
			}

			dialog.setPositiveButton(R.string.text_button_ok, this);
			dialog.setCancelButton();

			// The bundle overwrites the clearing above. For a new entry the bundle is empty, so
			// getString gives null and getLong gives 0, and the record id shows 0. saveDevice only
			// uses the id in mode 1.
			nameField.setText(deviceProfile.getString("devicename"));
			addressField.setText(deviceProfile.getString("deviceaddr"));
			recordId.setText(deviceProfile.getLong("deviceid") + "");
			portField.setText(deviceProfile.getString("port"));
			break;

		case 2:
			// Kept for onClick, which deletes this row when the user confirms.
			this.selectedId = deviceProfile.getLong("deviceid");
			dialog = new MessageDialog(this);
			dialog.setMessage(R.string.alert_text_confirmdeleteaddr);
			dialog.setPositiveButton(R.string.text_button_ok, this);
			dialog.setCancelButton();
			break;

		case 3:
			// This is only a question; the row values already wait in the temporary fields. Its OK
			// click reaches the default branch of onClick, which opens the real editor.
			dialog = new MessageDialog(this);
			dialog.setMessage(R.string.alert_text_confirmeditaddr);
			dialog.setPositiveButton(R.string.text_button_ok, this);
			dialog.setCancelButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Delete the device<br>
	 * @param id
	 *            : database id
	 */
	private void deleteDevice(long id) {
		// The adapter shares this cursor, so the cursor is requeried and the adapter notified;
		// otherwise the removed row would stay on screen.
		DatabaseHelper.getInstance(this).deleteAddress(id);

		adapter.getCursor().requery();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Save addresses<br>
	 * Criteria : IP correct format<br>
	 * 
	 * @param id
	 *            : database id
	 * @param name
	 *            : device name
	 * @param address
	 *            : destination IP address/DNS
	 */
	private void saveDevice(long id, String name, String address, String port) {
		// Add new device
		if (destType.equals("0")) {
			// Only IP entries are checked. On failure the dialog stays open and nothing is
			// written.
			if (TextUtils.isEmpty(address) || (!IpValidator.isValid(address))) {
				Toast.makeText(this, getText(R.string.alert_text_invalidip),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// A valid IP in edit mode skips this and is saved by the mode 1 block below.
				if (mode == 0) {
					insertDevice(name, address, port);
					dialog.dismiss();
				}
			}
		// Add new DNS store
		} else if (destType.equals("1")) {
			// DNS entries are not validated. Saving one also writes it as the DNS destination,
			// header title and port. As for IP, mode 1 leaves the row to the update below.
			SettingsStore.putString(this, "dest_dns", address);
			SettingsStore.putString(this, "global_title", address);
			SettingsStore.putString(this, "port", port);
			if (mode == 0) {
				insertDevice(name, address, port);
				dialog.dismiss();
			}
		}

		// Modify address
		if (mode == 1) {
			// This runs for both types once the IP check has passed. The id is the record id that
			// onClick read back from the dialog.
			DatabaseHelper.getInstance(this).updateAddress(id, name,
					address, port);
			adapter.getCursor().requery();
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		}

		// Despatch destination
		if (useAsDestination) {
			// This is set only after confirming an edit of the current destination. dest_type is
			// not rewritten, so the list type picks the key. Example: editing the destination in
			// the DNS list writes the new address to dest_dns and global_title and the new port to
			// port.
			SettingsStore.putString(this, destType.equals("0") ? "dest_ip" : "dest_dns", address);
			SettingsStore.putString(this, "global_title", address);
			SettingsStore.putString(this, "port", port);
		}
		// Runs on every path that got past the IP check.
		updateHeader();
	}

	private void insertDevice(String name, String address, String port) {
		// destType becomes the integer type column, so the row appears in the list of the same
		// type. The fourth argument is 1 here, while InterfaceActivity passes 0.
		DatabaseHelper.getInstance(this).saveAddress(name,
				address, Integer.valueOf(destType), 1, port);
		// Refresh the list
		adapter.getCursor().requery();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the current destination according to dest_type: empty when none is set, dest_ip for
	 * "0", and dest_dns for any other value. onContextItemSelected compares it with a row's
	 * address to find the destination row.
	 */
	final String getDestAddress() {
		String type = SettingsStore.getString(this,
				"dest_type");
		if (type.equals("")) {
			return "";
		} else if (type.equals("0")) {
			return SettingsStore.getString(this, "dest_ip");
		} else {
			return SettingsStore.getString(this, "dest_dns");
		}
	}

	// ------------ Override section ---------------
	@Override
	public void onClick(View v) {
		int id = v.getId();
		EditText nameField;
		EditText addressField;
		EditText portField;
		TextView recordId;
		switch (id) {
		// Go back
		case R.id.btn_back:
			this.finish();
			break;
		// Add address, requires use to enter IP and address name
		case R.id.btn_add:
			// A new entry is never the destination, whatever an earlier confirmed edit set.
			useAsDestination = false;
			openEditor(0, new Bundle());
			break;
		// OK button clicked
		case R.id.btn_positive:
			// Add new address
			if (mode == 0) {
				nameField = (EditText) dialog
						.findViewById(R.id.edittext_devicename);
				addressField = (EditText) dialog
						.findViewById(R.id.edittext_address);
				portField = (EditText) dialog
						.findViewById(R.id.edittext_deviceport);
				recordId = (TextView) dialog
						.findViewById(R.id.textview_recordid);

				// An empty record id becomes -1 below; saveDevice only uses the id in mode 1.
				String ip = addressField.getText().toString();
				String deviceName = nameField.getText().toString();
				String deviceId = recordId.getText().toString();
				String port = portField.getText().toString();
				saveDevice(!TextUtils.isEmpty(deviceId) ? Long
						.parseLong(deviceId) : -1, deviceName, ip, port);
				break;
			// Modify address
			} else if (mode == 1) {
				nameField = (EditText) dialog
						.findViewById(R.id.edittext_devicename);
				addressField = (EditText) dialog
						.findViewById(R.id.edittext_address);
				portField = (EditText) dialog
						.findViewById(R.id.edittext_deviceport);
				recordId = (TextView) dialog
						.findViewById(R.id.textview_recordid);
				String ip = addressField.getText().toString();
				String deviceName = nameField.getText().toString();
				String deviceId = recordId.getText().toString();
				String port = portField.getText().toString();
				saveDevice(!TextUtils.isEmpty(deviceId) ? Long
						.parseLong(deviceId) : -1, deviceName, ip, port);
				break;
			// Delete address
			} else if (mode == 2) {
				deleteDevice(selectedId);
				dialog.dismiss();
				// Deleting the destination row also clears dest_type and global_title, so
				// getDestAddress then returns empty and no row counts as the destination.
				SettingsStore.putString(this, "dest_type", "");
				SettingsStore.putString(this, "global_title", "");
				updateHeader();
				break;
			}
		// Default OK pressed
		default:
			// Reached by any other view id. Because the btn_positive case has no break after its
			// if chain, OK in mode 3 also lands here. It reopens the editor in mode 1 with the
			// kept row values and marks the save as a destination change.
			dialog.dismiss();
			useAsDestination = true;
			Bundle bundle = new Bundle();
			bundle.putLong("deviceid", deviceId);
			bundle.putString("devicename", deviceName);
			bundle.putString("deviceaddr", deviceAddress);
			bundle.putString("port", devicePort);
			openEditor(1, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.device_list);
		updateHeader();

		// Address type: ip(0)/ddns(1)
		if (getIntent().getExtras() != null) {
			// Without extras, destType stays "0" (IP).
			destType = getIntent().getExtras().getString("dest_type");
		}

		titleView = (TextView) findViewById(R.id.textview_title);
		if ("1".equals(destType)) {
			titleView.setText(R.string.text_devicedns_list);
		}
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);

		deviceListView = (ListView) findViewById(R.id.listview_devicelist);
		// set table's header
		View titleView = getLayoutInflater().inflate(
				R.layout.device_list_header, null);
		// The header is added as not selectable and takes position 0 of the list.
		deviceListView.addHeaderView(titleView, null, false);
		// Register the ListView's long-press menu
		registerForContextMenu(deviceListView);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		AdapterView.AdapterContextMenuInfo itemProfile = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row's values are read back from its views, not from the cursor. The record id view
		// must hold a number, or parseLong throws.
		View menuTarget = itemProfile.targetView;
		TextView targetId = (TextView) menuTarget
				.findViewById(R.id.textview_recordid);
		TextView targetName = (TextView) menuTarget
				.findViewById(R.id.textview_devicename);
		TextView targetAddr = (TextView) menuTarget
				.findViewById(R.id.textview_deviceaddress);
		TextView targetPort = (TextView) menuTarget
				.findViewById(R.id.textview_deviceport);
		String deviceName = targetName.getText().toString().trim();
		String deviceAddress = targetAddr.getText().toString().trim();
		String devicePort = targetPort.getText().toString();
		long id = Long.parseLong(targetId.getText().toString());
		Bundle bundle = new Bundle();
		switch (item.getItemId()) {
		case R.id.devicelist_edit:
			// The edit dest address
			if (getDestAddress().equals(deviceAddress)) {
				this.deviceId = id;
				this.deviceName = deviceName;
				this.deviceAddress = deviceAddress;
				this.devicePort = devicePort;
				openEditor(3, bundle);
			} else {
				bundle.putLong("deviceid", id);
				bundle.putString("devicename", deviceName);
				bundle.putString("deviceaddr", deviceAddress);
				bundle.putString("port", devicePort);
				openEditor(1, bundle);
				// Set after openEditor, which does not read it; saveDevice reads it when OK is
				// pressed.
				useAsDestination = false;
			}
			break;
		case R.id.devicelist_delete:
			// To delete dest address
			if (getDestAddress().equals(deviceAddress)) {
				bundle.putLong("deviceid", id);
				openEditor(2, bundle);
			} else {
				deleteDevice(id);
			}
			break;
		// Set as destination address
		case R.id.devicelist_select:
			String type = "0";
			String typeName = "dest_ip";
			// IP
			if (destType.equals("0")) {
				typeName = "dest_ip";
			// DNS
			} else {
				type = "1";
				typeName = "dest_dns";
			}
			// Settings are written only for a non-empty address, but reconnect runs either way.
			// An empty port falls back to 502; Integer.parseInt throws on a non-numeric port.
			if (!TextUtils.isEmpty(deviceAddress)) {
				SettingsStore.putString(this, "dest_type", type);
				SettingsStore.putString(this, typeName, deviceAddress);
				SettingsStore.putString(this, "global_title", deviceAddress);
				SettingsStore.putString(this, "port", devicePort);
				updateHeader();
			}
			ModbusTcpManager.getInstance().reconnect(deviceAddress,
					devicePort.equals("") ? 502 : Integer.parseInt(devicePort));
			// Closing returns to the caller; InterfaceActivity reloads its fields from the
			// settings in onActivityResult.
			finish();
			break;
		default:
			break;
		}
		// Returns false for every item.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		// Inflates the menu whose item ids onContextItemSelected handles.
		inflater.inflate(R.menu.devicelist_popupmenu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The cursor is closed here and a new one is queried in onResume, so the adapter is
		// rebuilt on each resume.
		DatabaseHelper.getInstance(this).closeResources(cursor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Integer.valueOf turns destType into the type column value. The column names map in order
		// to the four row views that onContextItemSelected reads back.
		cursor = DatabaseHelper.getInstance(this)
				.queryAddressesByType(Integer.valueOf(destType));
		adapter = new DeviceListAdapter(this, this, cursor,
				new String[] { "_id", "name", "address", "port" }, new int[] {
						R.id.textview_recordid,
						R.id.textview_devicename,
						R.id.textview_deviceaddress,
						R.id.textview_deviceport });
		deviceListView.setAdapter(adapter);
	}
}
