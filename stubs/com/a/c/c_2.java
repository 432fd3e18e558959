// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c;

import com.a.c.d.Reply;
import com.a.c.d.Request;
import com.util.comm.error.CommException;

/**
 * Stand-in (stubs/): a Modbus master. b() connects; a(request) sends a request and returns its
 * reply.
 */
public abstract class c_2 {
	public abstract void b() throws com.a.c.b.b;

	public abstract Reply a(Request request) throws CommException;
}
