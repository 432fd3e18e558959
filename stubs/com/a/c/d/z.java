// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.d;

import com.ghgande.j2mod.modbus.msg.ModbusResponse;

/**
 * Stand-in (stubs/): the reply to y.
 */
public final class z extends Reply {
	z(ModbusResponse response) {
		super(response);
	}
}
