// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ModbusRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): a Modbus request, handing on to j2mod's. getFunctionCode() gives its function
 * code.
 */
public abstract class Request {
	private final ModbusRequest request;

	Request(int unitId, ModbusRequest request) {
		request.setUnitID(unitId);
		this.request = request;
	}

	public final ModbusRequest request() {
		return request;
	}

	public final int getFunctionCode() {
		return request.getFunctionCode();
	}

	/** Wraps j2mod's reply in this request's reply type */
	public abstract Reply reply(ModbusResponse response);
}
