// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): the reply to WriteRegisterRequest.
 */
public final class WriteRegisterReply extends Reply {
	WriteRegisterReply(ModbusResponse response) {
		super(response);
	}
}
