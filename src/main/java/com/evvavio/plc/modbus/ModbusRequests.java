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
	 * readDiscreteInputs sends the modbus request to read values from discrete
	 * inputs of the plc
	 * 
	 * @param master
	 * @param unitId
	 * @param start
	 * @param count
	 * 
	 * @return buffer with the response, or null on failure
	 */
	public static RingBuffer readDiscreteInputs(ModbusMaster master,
			int unitId, int start, int count) {
		RingBuffer response = null;

		try {
			ReadDiscreteInputsRequest request = new ReadDiscreteInputsRequest(
					unitId, start,
					count);

			ReadDiscreteInputsReply transactionResponse = (ReadDiscreteInputsReply) master.send(request);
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
	 * readCoils sends the modbus request to read values from coils of the plc
	 * 
	 * @param master
	 * @param unitId
	 * @param start
	 * @param count
	 * 
	 * @return buffer with the response, or null on failure
	 */
	public static RingBuffer readCoils(ModbusMaster master,
			int unitId, int start, int count) {
		// Copies any reply into the buffer without checking for an exception reply. It returns
		// null only when the call throws.
		RingBuffer response = null;

		try {
			ReadCoilsRequest request = new ReadCoilsRequest(
					unitId, start, count);
			ReadCoilsReply transactionResponse = (ReadCoilsReply) master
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
