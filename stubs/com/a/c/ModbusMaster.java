// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c;

import com.a.c.exception.ModbusInitException;
import com.a.c.msg.Reply;
import com.a.c.msg.Request;
import com.util.comm.error.CommException;

/**
 * Stand-in (stubs/): a Modbus master. init() connects; send(request) sends a request and returns
 * its reply.
 */
public abstract class ModbusMaster {
	public abstract void init() throws ModbusInitException;

	public abstract Reply send(Request request) throws CommException;
}
