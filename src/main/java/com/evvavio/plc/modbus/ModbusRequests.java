package com.evvavio.plc.modbus;

import com.a.c.ModbusMaster;
import com.a.c.msg.ReadCoilsReply;
import com.a.c.msg.ReadCoilsRequest;
import com.a.c.msg.ReadDiscreteInputsReply;
import com.a.c.msg.ReadDiscreteInputsRequest;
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
	public static RingBuffer readWordBlock(ModbusMaster connection,
			int unitId, int start, int offset) {
		// The last argument receives the size callers pass, and start is the first address.
		RingBuffer response = null;

		try {
			ReadDiscreteInputsRequest request = new ReadDiscreteInputsRequest(
					unitId, start,
					offset);

			ReadDiscreteInputsReply transactionResponse = (ReadDiscreteInputsReply) connection.send(request);
			// An exception reply is printed and yields null, the same as a thrown error.
			if (transactionResponse.isException()) {
                System.out.println("Exception response: message="
									+ transactionResponse.getExceptionMessage());
            } else {
                response = new RingBuffer(
                        12);
                transactionResponse
                        .write(response);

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
	public static RingBuffer readBitBlock(ModbusMaster connection,
			int unitId, int start, int offset) {
		// Copies any reply into the buffer without checking for an exception reply. It returns
		// null only when the call throws.
		RingBuffer response = null;

		try {
			ReadCoilsRequest request = new ReadCoilsRequest(
					unitId, start, offset);
			ReadCoilsReply transactionResponse = (ReadCoilsReply) connection
					.send(request);
			response = new RingBuffer(
					12);
			transactionResponse.write(response);
		} catch (CommException e) {
			e.printStackTrace();
			response = null;
		}

		return response;
	}
	
}
