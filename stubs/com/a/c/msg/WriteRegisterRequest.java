// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.WriteSingleRegisterRequest;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;

/**
 * Stand-in (stubs/): write one register (function 6).
 */
public final class WriteRegisterRequest extends Request {
	public WriteRegisterRequest(int unitId, int address, int value) {
		super(unitId, new WriteSingleRegisterRequest(address, new SimpleRegister(value)));
	}

	@Override
	public Reply reply(ModbusResponse response) {
		return new WriteRegisterReply(response);
	}
}
