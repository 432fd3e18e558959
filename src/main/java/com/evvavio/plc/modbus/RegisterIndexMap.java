package com.evvavio.plc.modbus;

import com.evvavio.plc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * RegisterIndexMap - maps registers, register ids and index
 */
public final class RegisterIndexMap {

	/**
	 * Maps each group's radio-button id to its slot in addresses. DevicePoller reads selectedItems
	 * with the same indices, so both must change together.
	 */
	private Map idMap;
	private Integer[] addresses;
	private boolean ioEnabled = true;
	
	/*
	 * Constructor
	 * @param addresses: array of start addresses of each group of channels
	 */
	public RegisterIndexMap(Integer[] addresses){
		
		this.addresses = addresses;
		ioEnabled = true;
		// register id, index map
		idMap = new HashMap();
		idMap.put(R.id.rdbtn_inputs, 0);
		idMap.put(R.id.rdbtn_outputs, 1);
		idMap.put(R.id.rdbtn_flags, 2);
		idMap.put(R.id.rdbtn_cursor_keys, 3);
		idMap.put(R.id.rdbtn_m, 4);
		idMap.put(R.id.rdbtn_am, 5);
		idMap.put(R.id.rdbtn_analoginputs, 6);
		idMap.put(R.id.rdbtn_analogoutputs, 7);
		idMap.put(R.id.rdbtn_analogflags, 8);
		idMap.put(R.id.rdbtn_reg, 9);
		
		// ioEnabled is set true just above, so both function groups are always mapped.
		if(ioEnabled){
			idMap.put(R.id.rdbtn_functionsms_in, 10);
			idMap.put(R.id.rdbtn_functionsms_ou, 11);
		}

	}
	
	
}
