/*
 * Holds the single Modbus TCP master used for reads and writes in this package. The lazily created
 * instance reads the destination host and port from SettingsStore and connects on construction,
 * and reconnect swaps in a new master built from caller-supplied values. Every request uses the
 * unit id from PlcProtocol.getPlcAddress at call time. Coil and discrete input reads go through
 * ModbusRequests, which catches CommException and returns null, whereas readRegistersChecked lets
 * CommException reach the caller.
 */
package com.evvavio.plc.modbus;

import android.util.Log;

import com.a.c.ModbusMaster;
import com.a.c.exception.ModbusInitException;
import com.a.c.ip.IpParameters;
import com.a.c.ip.tcp.TcpMaster;
import com.a.c.msg.ReadHoldingRegistersRequest;
import com.a.c.msg.WriteCoilReply;
import com.a.c.msg.WriteCoilRequest;
import com.a.c.msg.WriteRegisterReply;
import com.a.c.msg.WriteRegisterRequest;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.util.PlcProtocol;
import com.evvavio.plc.util.SettingsStore;
import com.util.buffer.RingBuffer;
import com.util.comm.error.CommException;

public final class ModbusTcpManager {

	/**
	 * Both fields are replaced on every connect, so requests made after reconnect go to the new
	 * host.
	 */
	private IpParameters parameters = null;
	private ModbusMaster master = null;
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static ModbusTcpManager instance = null;
	private ModbusRequests requests = null;
	
	private ModbusTcpManager() {
		requests = new ModbusRequests();
		EvvaVioApplication context = EvvaVioApplication.getInstance();
		String address;
		String destType = SettingsStore.getString( context, "dest_type" );
		
		// A dest_type of "0" selects the stored IP address; any other value selects the stored DNS
		// name.
		if( destType.equals( "0" ) ) {
			address = SettingsStore.getString(context, "dest_ip");
		}
		else {
			address = SettingsStore.getString(context, "dest_dns");
		}
		
		String port = SettingsStore.getString(EvvaVioApplication.getInstance(), "port");
		// An empty port setting falls back to the Modbus default 502. A non-numeric value makes
		// Integer.parseInt below throw NumberFormatException, and the instance is not created.
		if ( port.equals("") ) {
			port = "502";
		}
		else {
			port = SettingsStore.getString(EvvaVioApplication.getInstance(), "port");
		}
		// The returned master is ignored; later calls use the master field that connect sets.
		connect(address, Integer.parseInt( port ) );
	}
	
	public static ModbusTcpManager getInstance(){
		if( instance == null )
			instance = new ModbusTcpManager();
		return instance;
	}
	
	/**
	 * Replaces parameters and master on every call. If master.init() throws, the error is
	 * only printed and null is returned, while master still refers to the new instance.
	 */
	private ModbusMaster connect( String address, int port ) {
		
		parameters = new IpParameters();
		parameters.setHost( address );
		
		// The port is set only when it differs from 502. For 502 the parameters keep the port they
		// were built with.
		if ( 502 != port ) {
			parameters.setPort( port );
		}
		
		master = new TcpMaster(parameters);

		try {
			master.init();
			return master;
		} catch (ModbusInitException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Writes one holding register on the current unit. An exception reply is logged and a
	 * CommException is printed; the caller gets no result either way.
	 */
	public final void writeRegister( int startAddress, int value ) {

		int unitId = PlcProtocol.getPlcAddress();
		try {
			WriteRegisterRequest request = new WriteRegisterRequest( unitId, startAddress, value );
			Log.d("ReadAWriteUtil", "start = " + startAddress + " value = " + value);
			System.out.println("request = " + request.getFunctionCode());
			WriteRegisterReply response = (WriteRegisterReply) master.send( request );
			if ( response.isException() ) {
				Log.e("ReadAWriteUtil", "Exception response: message=" + response.getExceptionMessage());
			} else {
				System.out.println("Success");
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Single-coil counterpart of writeRegister, with the same handling: exception replies and
	 * CommException are only printed and nothing is returned.
	 */
	public final void writeCoil( int startAddress, boolean value ) {
   
		int unitId = PlcProtocol.getPlcAddress();
		try {
			WriteCoilRequest request = new WriteCoilRequest( unitId, startAddress, value );
			System.out.println("request = " + request.getFunctionCode());
			WriteCoilReply response = (WriteCoilReply) master.send( request );
			if ( response.isException() ) {
				System.out.println("Exception response: message=" + response.getExceptionMessage());
			} else {
				System.out.println("Success");
			}
		} catch (CommException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not reread SettingsStore; the caller supplies host and port, and 502 keeps the
	 * parameters' built-in port, as in connect.
	 */
	public final void reconnect( String address, int port ) {
		connect( address, port );
		Log.d("ModbusTcpManager", "address = " + address + " port = " + port );
	}
	
	/**
	 * Unlike the coil and input reads, this method neither catches CommException nor checks for an
	 * exception reply. Whatever reply arrives is written into a RingBuffer built with 12, and
	 * DevicePoller catches the exception.
	 */
	public final RingBuffer readRegistersChecked( int offset, int size ) throws CommException {
		RingBuffer buffer = new RingBuffer(12);
		master.send( new ReadHoldingRegistersRequest( PlcProtocol.getPlcAddress(), offset, size ) ).write( buffer );
		return buffer;
	}
	/**
	 * Returns null when ModbusRequests gets an exception reply or a CommException.
	 */
	public final RingBuffer readDiscreteInputs( int offset, int size ) {
		return requests.readDiscreteInputs( master, PlcProtocol.getPlcAddress(), offset, size );
	}
	
	/**
	 * Returns null on CommException; otherwise the reply is written into the buffer.
	 */
	public final RingBuffer readCoils( int offset, int size ) {
		return requests.readCoils( master, PlcProtocol.getPlcAddress(), offset, size );
	}
}
