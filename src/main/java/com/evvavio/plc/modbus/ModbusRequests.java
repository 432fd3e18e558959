package com.evvavio.plc.modbus;

import com.a.c.c_2;
import com.a.c.d.h;
import com.a.c.d.i;
import com.util.buffer.RingBuffer;
import com.util.comm.error.CommException;

/**
 * ModbusRequests wraps all functions which create and send modbus requests
 */
public final class ModbusRequests {

	/*
	 * readWordBlock sends the modbus request to read values from input
	 * registers of the plc
	 * 
	 * @param connection
	 * @param unitId
	 * @param start
	 * @param offset
	 * 
	 * @return buffer with the response, or null on failure
	 */
	public static RingBuffer readWordBlock(c_2 connection,
			int unitId, int start, int offset) {
		// The last argument receives the size callers pass, and start is the first address.
		RingBuffer response = null;

		try {
			h request = new h(
					unitId, start,
					offset);

			i transactionResponse = (i) connection.a(request);
			// An exception reply is printed and yields null, the same as a thrown error.
			if (transactionResponse.c()) {
                System.out.println("Exception response: message="
									+ transactionResponse.d());
            } else {
                response = new RingBuffer(
                        12);
                transactionResponse
                        .c(response);

            }
		} catch (CommException e) {
			e.printStackTrace();
		}

		return response;
	}

	/*
	 * readBitBlock sends the modbus request to read values from discrete/coil
	 * registers of the plc
	 * 
	 * @param connection
	 * @param unitId
	 * @param start
	 * @param offset
	 * 
	 * @return buffer with the response, or null on failure
	 */
	public static RingBuffer readBitBlock(c_2 connection,
			int unitId, int start, int offset) {
		// Copies any reply into the buffer without checking for an exception reply. It returns
		// null only when the call throws.
		RingBuffer response = null;

		try {
			com.a.c.d.f request = new com.a.c.d.f(
					unitId, start, offset);
			com.a.c.d.g transactionResponse = (com.a.c.d.g) connection
					.a(request);
			response = new RingBuffer(
					12);
			transactionResponse.c(response);
		} catch (CommException e) {
			e.printStackTrace();
			response = null;
		}

		return response;
	}
	
}
