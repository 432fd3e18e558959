// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): write one coil (function 5).
 */
public final class WriteCoilRequest extends Request {
	public WriteCoilRequest(int unitId, int address, boolean value) {
		super(unitId, new com.ghgande.j2mod.modbus.msg.WriteCoilRequest(address, value));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new WriteCoilReply(response);
	}
}
