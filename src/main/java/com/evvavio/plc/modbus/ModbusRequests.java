package com.evvavio.plc.modbus;

import com.a.c.c_2;
import com.a.c.d.h;
import com.a.c.d.i;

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
	public static com.a.d.a.a readWordBlock(c_2 connection,
			int unitId, int start, int offset) {
		// The last argument receives the size callers pass, and start is the first address.
		com.a.d.a.a response = null;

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
                response = new com.a.d.a.a(
                        12);
                transactionResponse
                        .c(response);

            }
		} catch (com.a.c.b.c e) {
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
	public static com.a.d.a.a readBitBlock(c_2 connection,
			int unitId, int start, int offset) {
		// Copies any reply into the buffer without checking for an exception reply. It returns
		// null only when the call throws.
		com.a.d.a.a response = null;

		try {
			com.a.c.d.f request = new com.a.c.d.f(
					unitId, start, offset);
			com.a.c.d.g transactionResponse = (com.a.c.d.g) connection
					.a(request);
			response = new com.a.d.a.a(
					12);
			transactionResponse.c(response);
		} catch (com.a.c.b.c e) {
			e.printStackTrace();
			response = null;
		}

		return response;
	}
	
}
