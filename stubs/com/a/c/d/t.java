// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.d;

import com.ghgande.j2mod.modbus.msg.WriteCoilRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): write one coil (function 5).
 */
public final class t extends Request {
	public t(int unitId, int address, boolean value) {
		super(unitId, new WriteCoilRequest(address, value));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new u(response);
	}
}
