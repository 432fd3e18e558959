/*
 * Reads one user-selected group of PLC channels over Modbus TCP on a timer and passes the values
 * to a UI handler. start schedules a PollTask on a Timer. Each run calls readDeviceData with the
 * current model's IoState; PollTask then copies the result into values and sends it to handler, or
 * sends a failure message when null comes back. readDeviceData chooses the Modbus function, start
 * address and count from the stored "iostatus_choice" preference and PlcProtocol's group sizes,
 * and reads through the shared ModbusTcpManager singleton.
 */
package com.evvavio.plc.modbus;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.util.Log;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.model.IoState;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.PlcProtocol;
import com.evvavio.plc.util.SettingsStore;
import com.util.buffer.RingBuffer;
import com.util.comm.error.CommException;

import java.io.IOException;
import java.util.Timer;

public final class DevicePoller extends PlcController {

	private Timer pollTimer;
	private PollTask pollTask;
	/**
	 * Gets one Message per poll from PollTask: arg1 0 with a "time" and "data" bundle on success,
	 * arg1 -1 on failure.
	 */
	Handler handler;
	/**
	 * device and values are written by PollTask on the timer thread, not by this class.
	 */
	PlcModel device;
	int[] values;
	private ModbusTcpManager manager;

	/*
	 * Constructor
	 * 
	 * @param handler - message handler from the activity to poll device
	 * 
	 */
	public DevicePoller(Handler handler) {
		this.handler = handler;
		// The first getInstance call anywhere builds the manager and connects with the stored
		// settings, so constructing a poller can open the Modbus connection.
		manager = ModbusTcpManager.getInstance();
	}
	
	/**
	 * Reads size holding registers from offset and decodes them with PlcProtocol.readRegisters.
	 * Returns null when decoding reports false or the read throws CommException, and PollTask
	 * turns that null into a failure message.
	 */
	private int[] readWords(int offset, int size) {
		int[] values = new int[size];
		try {
			// read into whatever block size is requested
			if( PlcProtocol.readRegisters(manager.readRegistersChecked( offset, size), values ) ) {
				return values;
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like readWords but is fixed at address 0x400 and decodes with
	 * PlcProtocol.readShortWords; it is used for analog inputs on IoState types 1 and 4.
	 */
	private int[] readAnalogWords(int size) {
		// we only do analog inputs
		int[] values = new int[size];
		
		try {
			RingBuffer result = manager.readRegistersChecked( 0x400, size );
			
			if( PlcProtocol.readShortWords( result, values ) ) {
				return values;
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * stop - stops polling
	 */
	public final void stop() {
		
		// The null checks let stop run before start has ever been called.
		if (pollTask != null) {
			pollTask.cancel();
		}
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}

	/*
	 * start - starts polling
	 */
	public final void start(int delay) throws NetworkErrorException, IOException {
		
		// Each call builds a new task and timer and overwrites these fields, so stop cancels only
		// the pair from the latest start.
		pollTask = new PollTask(this);
		pollTimer = new Timer();
		// The first poll runs at once, then every delay milliseconds on the Timer's own thread;
		// Timer rejects a delay of zero or less with IllegalArgumentException.
		pollTimer.scheduleAtFixedRate(pollTask, 0, delay);
	}

	/*
	 * readDeviceData - gets the data from device
	 * 
	 * @param iostate - state object configured by the user
	 */
	public final int[] readDeviceData(IoState iostate) {

		RingBuffer arrayInfo = null;
		// holds the start addresses of different channel groups
		Integer[] selectedItems = null;
		// reads the selected option from the shared preferences
		String selectedOption = SettingsStore.getString(EvvaVioApplication
						.getInstance(), "iostatus_choice");
		RingBuffer buff = new RingBuffer();
		// gets the start addresses of different channel groups
		selectedItems = PlcProtocol.getSelectedItems();
		// Selects the start address and size based on the user selected
		// group of channels
		switch (Integer.parseInt(selectedOption)) {
		// Register group: reads selectedItems[9] holding registers from address 0 and decodes them
		// as double words. A CommException falls through to the break, and the method returns
		// null.
		case R.id.rdbtn_reg:

			try {
				int[] dwords = new int[selectedItems[9]];
				arrayInfo = manager.readRegistersChecked( 0x0000, selectedItems[9] );
				Log.d("AsyncDeviceOperation", "arrayInfo = " + arrayInfo);
				PlcProtocol.readDwords( arrayInfo, dwords );
				return dwords;
			} catch (CommException e) {
				e.printStackTrace();
			}
			break;

		case R.id.rdbtn_cursor_keys:

			// Indexes into selectedItems follow the radio-button-to-index table built in
			// RegisterIndexMap, e.g. cursor keys use index 3 and inputs use index 0.
			arrayInfo = manager.readDiscreteInputs( 0x100, selectedItems[3] );
			
			return PlcProtocol.readBitArray( arrayInfo );

		case R.id.rdbtn_functionsms_ou:

			arrayInfo = manager.readCoils( 0x204, selectedItems[11] );
			
			return PlcProtocol.readBitArray( arrayInfo );

		case R.id.rdbtn_functionsms_in:

			arrayInfo = manager.readDiscreteInputs(  0x10A, selectedItems[10] );
		
			return PlcProtocol.readBitArray( arrayInfo );
			
		case R.id.rdbtn_inputs:
			arrayInfo = manager.readDiscreteInputs(  0, selectedItems[0] );
			Log.d("AsyncDeviceOperation", "arrayInfo = " + arrayInfo);
			
			return PlcProtocol.readBitArray( arrayInfo );
			
		case R.id.rdbtn_outputs:
			arrayInfo = manager.readCoils(  0, selectedItems[1] );
			Log.d("AsyncDeviceOperation", "arrayInfo = " + arrayInfo);
			
			// IoState types 1 and 4 get the outputs decoded as nibbles; every other type gets one
			// entry per bit.
			if( iostate.getType() == 1 || iostate.getType() == 4)
				return PlcProtocol.readNibbles( arrayInfo );
			else
				return PlcProtocol.readBitArray( arrayInfo );
			
		case R.id.rdbtn_flags:
			arrayInfo = manager.readCoils( 0x600, selectedItems[2] );
			Log.d("AsyncDeviceOperation", "arrayInfo = " + arrayInfo);
			
			return PlcProtocol.readBitArray( arrayInfo );
			
		case R.id.rdbtn_analoginputs:
			
			// Both branches read from 0x400; only the decoding depends on the IoState type.
			if( iostate.getType() == 1 || iostate.getType() == 4)
				return readAnalogWords( selectedItems[6].intValue() );
			else
				return readWords( 0x400, selectedItems[6].intValue() );
			
		case R.id.rdbtn_analogoutputs:

			return readWords( 0x500, selectedItems[7].intValue() );
			
		case R.id.rdbtn_analogflags:
			
			return 	readWords( 0xC00, selectedItems[8].intValue() );

		case R.id.rdbtn_m:
			
			arrayInfo = manager.readCoils( 0x100, selectedItems[4] );
			
			return PlcProtocol.readBitArray( arrayInfo );
			
		case R.id.rdbtn_am:
			
			return readWords( 0x600, selectedItems[5].intValue() );
		}
		// Reached when the choice matches no case or the register read failed. Integer.parseInt
		// above throws NumberFormatException if the stored choice is not numeric.
		return null;
	}
}
