// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.d;

import com.ghgande.j2mod.modbus.msg.ExceptionResponse;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;
import com.util.buffer.RingBuffer;

/**
 * Stand-in (stubs/): a Modbus reply. c() says it is an exception reply, d() gives its message, and
 * c(buffer) writes unit id, function code, then the reply's data (byte count and values).
 */
public class Reply {
	private final ModbusResponse response;

	Reply(ModbusResponse response) {
		this.response = response;
	}

	public final boolean c() {
		return response instanceof ExceptionResponse;
	}

	public final String d() {
		return "exception code " + ((ExceptionResponse) response).getExceptionCode();
	}

	public final void c(RingBuffer buffer) {
		buffer.writeByte((byte) response.getUnitID());
		buffer.writeByte((byte) response.getFunctionCode());
		buffer.writeBytes(response.getMessage());
	}
}
