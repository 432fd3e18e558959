/*
 * Control screen for writing PLC values. A menu of five address kinds opens a dialog with an
 * address spinner and either a checkbox for coil kinds or a number field for register kinds.
 * onItemClick records the kind in selection, and computeStartAddress turns the chosen address name
 * into a Modbus address for that kind. Coil and single-register writes go through the
 * ModbusTcpManager singleton and double-word writes through PlcController. Each read or write
 * request posts message 0 to the handler to fetch fresh values.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.adapter.MenuAdapter;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.model.IoState;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.modbus.ModbusTcpManager;
import com.evvavio.plc.modbus.PlcController;
import com.evvavio.plc.util.PlcProtocol;

public class ControlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    ModbusTcpManager client;
    private ListView menuList = null;
    private MenuAdapter menuAdapter;
    private LinearLayout itemContainer;
    private EditText valueInput;
    private ArrayAdapter addressAdapter;
    private Spinner addressSpinner;
    private MessageDialog dialog;
    private PlcModel deviceModel;
    TextView valueView;
    CheckBox checkBox;
    String addressText;
    int selection;
    private int intValue;

    private IoState controlState = new IoState();
    Handler handler = new ControlMessageHandler(this);
    /**
     * These three offsets are added to the parsed address number in computeStartAddress for
     * selections 1, 2 and 3 respectively.
     */
    private int flagsOffset = 1535;
    private int analogFlagsOffset = 3071;
    private int analogOutputOffset = 1279;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xcontrol_layout);
        menuList = (ListView) findViewById(R.id.listview_control_menu);
        menuAdapter = new MenuAdapter(this, 2);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        deviceModel = EvvaVioApplication.getDeviceModel();
        client = ModbusTcpManager.getInstance();
    }

    /**
     * Must run after onItemClick has set itemContainer and the controlState type, because it adds
     * the row to that container and builds the address names from that state. The checkbox layout
     * wires this activity as check listener and schedules message 0 after 100 ms. The other layout
     * provides the number field that onClick reads.
     */
    private void addItemView(int layoutId, int addressType, int addressCount) {
        View view = getLayoutInflater().inflate(layoutId, null);
        itemContainer.addView(view);

        String[] addresses = PlcProtocol.getAddressNames(controlState, addressType, addressCount);
        addressSpinner = (Spinner) view.findViewById(R.id.addr_seletion);
        // The listener gets the same name array as the adapter, so a spinner position indexes both
        // alike.
        addressSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, addresses));

        addressAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, addresses);
        if (layoutId == R.layout.xcontrol_check_item) {
            valueView = (TextView) view.findViewById(R.id.text_value);
            checkBox = (CheckBox) view.findViewById(R.id.item_check);
            checkBox.setOnCheckedChangeListener(this);
            handler.sendEmptyMessageDelayed(0, 100L);
        } else {
            valueInput = (EditText) view.findViewById(R.id.edit_value);
            valueView = (TextView) view.findViewById(R.id.currentValue);
        }
        addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressSpinner.setAdapter(addressAdapter);
    }

    /**
     * startNumber to read / write function address
     *
     * @param startNumber : address index
     * @return : Modbus address
     */
    final int computeStartAddress(String startNumber) {
        int start = 0;
        // Parses the digits after the kind's prefix and maps them by selection. Selection 0 goes
        // through PlcProtocol.toAddressIndex. Selection 1 adds 1535, so number 5 gives 1540.
        // Selection 2 adds 3071 to the number after two characters. Selection 4 uses the number
        // after three characters unchanged. Any other selection returns 0. A name without digits
        // at that position makes Integer.parseInt throw NumberFormatException.
        switch (selection) {
            case 0:
                start = Integer.parseInt(startNumber.substring(1));
                start = PlcProtocol.toAddressIndex(start);
                break;
            case 1:
                start = Integer.parseInt(startNumber.substring(1));
                start += flagsOffset;
                break;
            case 2:
                start = Integer.parseInt(startNumber.substring(2));
                start += analogFlagsOffset;
                break;
            case 3:
                int offset = 2;
                start = Integer.parseInt(startNumber.substring(offset));
                // Numbers above 10 are split into tens and units: 12 gives 1*2+2 = 4, so the
                // address is 4+1279 = 1283; 5 and 10 are used as they are, giving 1284 and 1289.
                if (start > 10) {
                    offset = (start / 10) * 2 + start % 10;
                } else {
                    offset = start;
                }
                start = offset + analogOutputOffset;
                Log.d(simpleName, "AQ start = " + start);
                break;
            case 4:
                start = Integer.parseInt(startNumber.substring(3));
                break;
            default:
                break;
        }
        Log.d(simpleName, "start = " + start + " ,mSelection = " + selection);
        return start;
    }

    /**
     * show a short message to the user
     *
     * @param errMsg : the message
     */
    final void showMessage(CharSequence errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the checkbox writes the coil at once at the address computed from addressText,
        // without waiting for the set button.
        if (isChecked) {
            client.writeCoil(computeStartAddress(addressText), true);
        } else {
            client.writeCoil(computeStartAddress(addressText), false);
        }
        // get the Automatic refresh data
        handler.sendEmptyMessageDelayed(0, 200L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //// read data
            case R.id.btn_positive:
                handler.sendEmptyMessage(0);
                break;
            //// write data
            case R.id.btn_negative:
                String content;
                // Selections 0 and 1 are coil kinds and write the checkbox state. Selection 4
                // writes a double word through PlcController and accepts only non-negative input.
                // Selections 2 and 3 write one register, limited to the signed 16-bit range.
                if (selection < 2) {
                    client.writeCoil(computeStartAddress(addressText), checkBox.isChecked());
                } else if (selection == 4) {
                    content = valueInput.getText().toString();
                    if (content.equals("")) {
                        showMessage(getString(R.string.text_input_number));
                        // break leaves the switch before the refresh below, so rejected input
                        // sends no handler message.
                        break;
                    }
                    // Non-numeric or too-long text makes Integer.parseInt throw
                    // NumberFormatException, here and in the register branch.
                    intValue = Integer.parseInt(content);
                    Log.d(simpleName, "mIntValue == " + intValue);
                    if (intValue < 0) {
                        showMessage("Please input a number not less then 0");
                        break;
                    }
                    PlcController.getInstance().writeDoubleWord(PlcProtocol.getDestAddress(this), computeStartAddress(addressText), intValue);
                } else {
                    content = valueInput.getText().toString();
                    if (content.equals("")) {
                        showMessage(getString(R.string.text_input_number));
                        return;
                    }
                    intValue = Integer.parseInt(content);
                    if (intValue < -32768 || intValue > 32767) {
                        showMessage("Please input number between -32768 and 32767");
                        break;
                    } else {
                        client.writeRegister(computeStartAddress(addressText), intValue);
                    }
                }
                // get the Automatic refresh data
                handler.sendEmptyMessageDelayed(0, 200L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Copies the model's spec list into an array; entries 1, 2, 8, 7 and 9 give the address
        // counts for menu positions 0 to 4.
        Integer[] specObjects = new Integer[deviceModel.specs.size()];
        specObjects = (Integer[]) deviceModel.specs.toArray(specObjects);
        View addressSelectionView = getLayoutInflater().inflate(R.layout.xmodel_selection_editlist, null);
        TextView title = (TextView) addressSelectionView.findViewById(R.id.title);
        title.setText(getString(R.string.text_control_title));
        itemContainer = (LinearLayout) addressSelectionView.findViewById(R.id.option_type);
        dialog = new MessageDialog(this, addressSelectionView);
        dialog.setPositiveButton(R.string.text_button_read, this);
        dialog.setNegativeButton(R.string.text_button_set, this);
        // The state type is set before addItemView, which derives the address names from it.
        this.controlState.setType(EvvaVioApplication.getDeviceModel().getModelType());
        // Position and selection match one to one; a position outside 0..4 leaves the dialog
        // without an item row and keeps the previous selection.
        switch (position) {
            case 0:
                addItemView(R.layout.xcontrol_check_item, R.id.rdbtn_outputs, specObjects[1]);
                selection = 0;
                break;
            case 1:
                addItemView(R.layout.xcontrol_check_item, R.id.rdbtn_flags, specObjects[2]);
                selection = 1;
                break;
            case 2:
                addItemView(R.layout.xcontrol_item, R.id.rdbtn_analogflags, specObjects[8]);
                selection = 2;
                break;
            case 3:
                addItemView(R.layout.xcontrol_item, R.id.rdbtn_analogoutputs, specObjects[7]);
                selection = 3;
                break;
            case 4:
                addItemView(R.layout.xcontrol_item, R.id.rdbtn_reg, specObjects[9]);
                selection = 4;
                break;
            default:
                break;
        }
    }
}
