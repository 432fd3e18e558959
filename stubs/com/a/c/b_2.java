// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c;

/**
 * Stand-in (stubs/): the Modbus master library that the app was built with is not to be had.
 * ModbusTcpManager keeps one of these and never reads it.
 */
public class b_2 {
	public b_2() {
	}
}
