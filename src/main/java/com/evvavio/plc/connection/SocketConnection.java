/*
 * Connects to the PLC over TCP on a fixed port, allowing 60 seconds both to connect and for each
 * read. It then hands the socket's streams to the inherited fields and records itself as the
 * shared instance. close shuts the streams and the socket, ignoring errors, and does its work only
 * once.
 */
package com.evvavio.plc.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class SocketConnection extends PlcConnection {
	public final static int PORT = 5001;
	public final static int TIMEOUT = 60 * 1000; // 60 seconds
	private static boolean enabled = true;
	private Socket socket;

	private SocketConnection(String host) throws IOException {
		socket = new Socket();
		InetSocketAddress inetSocketAddress = new InetSocketAddress(host, PORT);
		try {
			socket.connect(inetSocketAddress, TIMEOUT);
			socket.setTcpNoDelay(false);
			socket.setSoTimeout(TIMEOUT);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			instance = this;
		} catch (SocketTimeoutException ste) {
			// A connect timeout surfaces as a plain IOException with the same message; other I/O
			// errors pass through unchanged.
			throw new IOException(ste.getMessage());
		}
	}
	
	public static PlcConnection create(String host) throws IOException {
		return new SocketConnection(host);
	}
	
	@Override
	public final void close() {
		if (socket != null){
			try {
				input.close();
				output.close();
				socket.close();
			} catch (Exception e) {
			}finally {
				// Clearing the socket in finally makes any later close call skip the whole block,
				// even if closing threw.
				socket = null;
			}
		}
	}
	
}
