// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ReadInputDiscretesRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): read discrete inputs (function 2).
 */
public final class ReadDiscreteInputsRequest extends Request {
	public ReadDiscreteInputsRequest(int unitId, int start, int count) {
		super(unitId, new ReadInputDiscretesRequest(start, count));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new ReadDiscreteInputsReply(response);
	}
}
