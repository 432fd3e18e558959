// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.d;

import com.ghgande.j2mod.modbus.msg.ReadCoilsRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): read coils (function 1).
 */
public final class f extends Request {
	public f(int unitId, int start, int count) {
		super(unitId, new ReadCoilsRequest(start, count));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new g(response);
	}
}
