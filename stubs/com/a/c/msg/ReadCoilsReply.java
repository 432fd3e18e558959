// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): the reply to ReadCoilsRequest.
 */
public final class ReadCoilsReply extends Reply {
	ReadCoilsReply(ModbusResponse response) {
		super(response);
	}
}
