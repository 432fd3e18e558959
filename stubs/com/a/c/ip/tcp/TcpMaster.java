// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.ip.tcp;

import com.a.c.ModbusMaster;
import com.a.c.exception.ModbusInitException;
import com.a.c.ip.IpParameters;
import com.a.c.msg.Reply;
import com.a.c.msg.Request;
import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.io.ModbusTCPTransaction;
import com.ghgande.j2mod.modbus.net.TCPMasterConnection;
import com.util.comm.error.CommException;

import java.net.InetAddress;

/**
 * Stand-in (stubs/): the Modbus TCP master, handing on to j2mod.
 */
public class TcpMaster extends ModbusMaster {
	private final IpParameters settings;
	private TCPMasterConnection connection;

	public TcpMaster(IpParameters settings) {
		this.settings = settings;
	}

	@Override
	public void init() throws ModbusInitException {
		try {
			connection = new TCPMasterConnection(InetAddress.getByName(settings.host));
			connection.setPort(settings.port);
			connection.connect();
		} catch (Exception e) {
			throw new ModbusInitException("cannot connect to " + settings.host + ":" + settings.port, e);
		}
	}

	@Override
	public Reply send(Request request) throws CommException {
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
