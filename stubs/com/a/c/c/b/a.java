// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.c.b;

import com.a.c.d.Reply;
import com.a.c.d.Request;
import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.io.ModbusTCPTransaction;
import com.ghgande.j2mod.modbus.net.TCPMasterConnection;
import com.util.comm.error.CommException;

import java.net.InetAddress;

/**
 * Stand-in (stubs/): the Modbus TCP master, handing on to j2mod.
 */
public class a extends com.a.c.c_2 {
	private final com.a.c.c.c_2 settings;
	private TCPMasterConnection connection;

	public a(com.a.c.c.c_2 settings) {
		this.settings = settings;
	}

	@Override
	public void b() throws com.a.c.b.b {
		try {
			connection = new TCPMasterConnection(InetAddress.getByName(settings.host));
			connection.setPort(settings.port);
			connection.connect();
		} catch (Exception e) {
			throw new com.a.c.b.b("cannot connect to " + settings.host + ":" + settings.port, e);
		}
	}

	@Override
	public Reply a(Request request) throws CommException {
		if (connection == null) {
			throw new CommException("not connected");
		}
		ModbusTCPTransaction transaction = new ModbusTCPTransaction(connection);
		transaction.setRequest(request.request());
		try {
			transaction.execute();
		} catch (ModbusSlaveException e) {
			// The PLC answered with an exception reply.
			return request.reply(request.request().createExceptionResponse(e.getType()));
		} catch (ModbusException e) {
			throw new CommException(e.getMessage());
		}
		return request.reply(transaction.getResponse());
	}
}
