/*
 * Base class for a request-reply link to a PLC. Subclasses must set the input and output streams
 * before exchange is called. open builds the socket subclass, and exchange writes one frame and
 * reads back one reply.
 */
package com.evvavio.plc.connection;

import com.util.buffer.RingBuffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PlcConnection {

	static PlcConnection instance;
	private static int counter = 0;

	int retries = 0;
	boolean connected = true;
	boolean busy = false;

	int sequence = 0;
	int length = 0;
	byte[] buffer = new byte[1024];

    protected PlcConnection() {
    	counter = 0;
	}

	public static PlcConnection open(String host) throws IOException{
		PlcConnection con = SocketConnection.create(host);
		return con;
	}
	
	/**
	 * Reads a 6-byte header, then as many more bytes as its sixth byte gives. For example, 0x05
	 * means 5 more bytes, so 11 bytes are returned. readFully blocks until the bytes arrive and
	 * throws EOFException if the stream ends early.
	 */
	public final RingBuffer exchange(byte[] data) throws IOException {
		output.write(data);
		output.flush();
		RingBuffer response = new RingBuffer();
		DataInputStream reader = new DataInputStream(input);
		byte[] tmp = new byte[6];
		reader.readFully(tmp);
		response.writeBytes(tmp);
		// byte 5 of the header holds the length of the rest of the response, unsigned
		tmp = new byte[tmp[5] & 0xFF];
		reader.readFully(tmp);
		response.writeBytes(tmp);
		return response;
	}

	public abstract void close();
	
	protected InputStream input;
	protected OutputStream output;

}
