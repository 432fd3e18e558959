// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ReadMultipleRegistersRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): read holding registers (function 3).
 */
public final class ReadHoldingRegistersRequest extends Request {
	public ReadHoldingRegistersRequest(int unitId, int start, int count) {
		super(unitId, new ReadMultipleRegistersRequest(start, count));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new Reply(response);
	}
}
