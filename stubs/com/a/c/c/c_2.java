// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.c;

/**
 * Stand-in (stubs/): where a Modbus TCP master connects; port 502 unless set.
 */
public class c_2 {
	public String host = "";
	public int port = 502;

	public c_2() {
	}

	public void a(String host) {
		this.host = host;
	}

	public void a(int port) {
		this.port = port;
	}
}
