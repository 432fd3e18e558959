// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.ip;

/**
 * Stand-in (stubs/): where a Modbus TCP master connects; port 502 unless set.
 */
public class IpParameters {
	public String host = "";
	public int port = 502;

	public IpParameters() {
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
