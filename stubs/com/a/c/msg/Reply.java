// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.msg;

import com.ghgande.j2mod.modbus.msg.ExceptionResponse;
import com.ghgande.j2mod.modbus.msg.ModbusResponse;
import com.util.buffer.RingBuffer;

/**
 * Stand-in (stubs/): a Modbus reply. isException() says it is an exception reply,
 * getExceptionMessage() gives its message, and write(buffer) writes unit id, function code, then
 * the reply's data (byte count and values).
 */
public class Reply {
	private final ModbusResponse response;

	Reply(ModbusResponse response) {
		this.response = response;
	}

	public final boolean isException() {
		return response instanceof ExceptionResponse;
	}

	public final String getExceptionMessage() {
		return "exception code " + ((ExceptionResponse) response).getExceptionCode();
	}

	public final void write(RingBuffer buffer) {
		buffer.writeByte((byte) response.getUnitID());
		buffer.writeByte((byte) response.getFunctionCode());
		buffer.writeBytes(response.getMessage());
	}
}
