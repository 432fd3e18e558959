package com.evvavio.plc.modbus;

import android.util.Log;

import com.a.c.b_2;
import com.a.c.c.c_2;
import com.a.c.d.l;
import com.a.c.d.t;
import com.a.c.d.u;
import com.a.c.d.y;
import com.a.c.d.z;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.util.PlcProtocol;
import com.evvavio.plc.util.SettingsStore;
import com.util.buffer.RingBuffer;
import com.util.comm.error.CommException;

/**
 * One shared Modbus TCP master. The address and port preferences are read only once, when
 * getInstance first builds it.
 */
public final class ModbusTcpManager {

	private b_2 parameters = null;
	private c_2 connection = null;
	private com.a.c.c_2 master = null;
	private static ModbusTcpManager instance = null;
	private ModbusRequests requests = null;
	
	private ModbusTcpManager() {
		requests = new ModbusRequests();
		EvvaVioApplication context = EvvaVioApplication.getInstance();
		String address;
		String destType = SettingsStore.getPreference( context, "dest_type" );
		
		// "0" selects dest_ip; any other value selects dest_dns.
		if( destType.equals( "0" ) ) {
			address = SettingsStore.getPreference(context, "dest_ip");
		}
		else {
			address = SettingsStore.getPreference(context, "dest_dns");
		}
		
		String port = SettingsStore.getPreference(EvvaVioApplication.getInstance(), "port");
		// An empty port falls back to 502, and a non-numeric port makes parseInt throw.
		if ( port.equals("") ) {
			port = "502";
		}
		else {
			port = SettingsStore.getPreference(EvvaVioApplication.getInstance(), "port");
		}
		connect(address, Integer.parseInt( port ) );
	}
	
	public static ModbusTcpManager getInstance(){
		if( instance == null )
			instance = new ModbusTcpManager();
		return instance;
	}
	
	/**
	 * Replaces parameters, connection and master on every call. If master.b() throws, the error is
	 * only printed and null is returned, while master still refers to the new instance.
	 */
	private com.a.c.c_2 connect( String address, int port ) {
		
		parameters = new b_2();
		
		connection = new c_2();
		connection.a( address );
		
		// The port is set only when it differs from 502. For 502 the connection keeps the port it
		// was built with.
		if ( 502 != port ) {
			connection.a( port );
		}
		
		master = new com.a.c.c.b.a(connection);

		try {
			master.b();
			return master;
		} catch (com.a.c.b.b e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Failures, including an exception reply, are only logged, and the caller gets no result.
	 */
	public final void writeRegister( int startAddress, int value ) {

		int unitId = PlcProtocol.getPlcAddress();
		try {
			y request = new y( unitId, startAddress, value );
			Log.d("ReadAWriteUtil", "start = " + startAddress + " value = " + value);
			System.out.println("request = " + (int) request.a());
			z response = (z) master.a( request );
			if ( response.c() ) {
				Log.e("ReadAWriteUtil", "Exception response: message=" + response.d());
			} else {
				System.out.println("Success");
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
	}
	
	public final void writeCoil( int startAddress, boolean value ) {
   
		int unitId = PlcProtocol.getPlcAddress();
		try {
			t request = new t( unitId, startAddress, value );
			System.out.println("request = " + (int) request.a());
			u response = (u) master.a( request );
			if ( response.c() ) {
				System.out.println("Exception response: message=" + response.d());
			} else {
				System.out.println("Success");
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the given address and port without reading or storing preferences.
	 */
	public final void reconnect( String address, int port ) {
		connect( address, port );
		Log.d("ModbusTcpManager", "address = " + address + " port = " + port );
	}
	
	/**
	 * Unlike the two methods below, failures reach the caller as an exception instead of a null
	 * buffer.
	 */
	public final RingBuffer readRegistersChecked( int offset, int size ) throws CommException {
		RingBuffer buffer = new RingBuffer(12);
		master.a( new l( PlcProtocol.getPlcAddress(), offset, size ) ).c( buffer );
		return buffer;
	}
	public final RingBuffer readHoldingRegisters( int offset, int size ) {
		return requests.readWordBlock( master, PlcProtocol.getPlcAddress(), offset, size );
	}
	
	public final RingBuffer readInputRegisters( int offset, int size ) {
		return requests.readBitBlock( master, PlcProtocol.getPlcAddress(), offset, size );
	}
}
