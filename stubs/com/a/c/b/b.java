// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.b;

/**
 * Stand-in (stubs/): thrown when the Modbus master cannot connect.
 */
public class b extends Exception {
	public b(String message, Throwable cause) {
		super(message, cause);
	}
}
