// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package com.a.c.exception;

/**
 * Stand-in (stubs/): thrown when the Modbus master cannot connect.
 */
public class ModbusInitException extends Exception {
	public ModbusInitException(String message, Throwable cause) {
		super(message, cause);
	}
}
