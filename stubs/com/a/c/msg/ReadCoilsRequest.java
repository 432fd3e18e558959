// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): read coils (function 1).
 */
public final class ReadCoilsRequest extends Request {
	public ReadCoilsRequest(int unitId, int start, int count) {
		super(unitId, new com.ghgande.j2mod.modbus.msg.ReadCoilsRequest(start, count));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new ReadCoilsReply(response);
	}
}
