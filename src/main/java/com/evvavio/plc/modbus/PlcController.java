/*
 * Static helpers that exchange raw byte frames with the PLC through PlcConnection, alongside the
 * Modbus master. Each helper opens a new connection with openConnection, sends one frame, reads
 * fixed byte positions of the reply and closes the connection in finally. All of them except
 * writeDoubleWord first overwrite byte 6 of the frame with the encoded PLC address, so the shared
 * static request arrays are changed in place on every send. showToast lets background threads,
 * such as the poll timer, show a message on the main thread.
 */
package com.evvavio.plc.modbus;

import android.os.Handler;
import android.os.Looper;

import com.evvavio.plc.connection.PlcConnection;
import com.evvavio.plc.util.PlcProtocol;
import com.util.buffer.RingBuffer;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Calendar;

public class PlcController {

	private static PlcController instance;
	
	/**
	 * Byte 6 is overwritten with the current PLC address before each send, so this frame and the
	 * other shared frames carry the last address used.
	 */
	public static final byte[] clockReadRequest = new byte[] { 0x03, 0x00,
			0x00, 0x00, 0x00, 0x02, 0x01, 0x43 };


	public static final byte[] statusRequest = new byte[] { 0x03, 0x00,
			0x00, 0x00, 0x00, 0x02, 0x01, 0x40 };

	public static final byte[] flagRequest = new byte[] { 0x03, 0x00, 0x00,
			0x00, 0x00, 0x02, 0x01, 0x41 };

	/**
	 * Unlike the frames above, this field and stopRequest are not final, so the fields themselves
	 * can be reassigned.
	 */
	public static byte[] runRequest = new byte[] { 0x03, 0x00, 0x00, 0x00,
			0x00, 0x03, 0x01, 0x42, 0x01 };

	public static byte[] stopRequest = new byte[] { 0x03, 0x00, 0x00,
			0x00, 0x00, 0x03, 0x01, 0x42, 0x00 };

	public static final byte[] counterReadRequest = new byte[] { 0x03, 0x2D,
			0x00, 0x00, 0x00, 0x09, 0x01, 0x44 ,0xD , 0x07 ,0x1D, 0x02, 0x30, 0x01, 0x01};
	
	/**
	 * A Toast needs a thread with a Looper, so the ToastTask is posted to the main looper instead
	 * of being run directly.
	 */
	public final void showToast(String message) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post( new ToastTask(this, message) );
	}

	private static byte[] readRequest = new byte[] { 
			0x03, 0x00, 0x00, 0x00, 0x00, 0x0B, 0x01, 0x10, 0x00,
			0x01, 0x00, 0x02, 0x04, 0x09, 0x0A, 0x03, 0x04 };

	/**
	 * Reply bytes 9 to 14 hold year minus 2000, month counted from 1, day, hour, minute and
	 * second. For example, 24 and 3 in bytes 9 and 10 give year 2024 and Calendar month 2, which
	 * is March. Milliseconds keep the current time because set does not clear them.
	 */
	public static Calendar readClock( String host ) throws IOException {
		Calendar calendar = Calendar.getInstance();

		PlcConnection connection = openConnection( host );

		try {
			clockReadRequest[6] = PlcProtocol.encodeByte( PlcProtocol.getPlcAddress() );
			RingBuffer response = connection.exchange( clockReadRequest );
			calendar.set( response.peek( 9 ) + 2000, response.peek( 10 ) - 1, response.peek( 11 ), response.peek( 12 ), response.peek( 13 ), response.peek( 14 ) );
		} finally {
			if( connection != null )
				connection.close();
		}

		return calendar;
	}
	
	/**
	 * The frame comes from PlcProtocol.buildRequest, and byte 6 is not patched here. Any exception
	 * during the exchange is printed and reported as false; true means the reply's last byte is 0.
	 */
	public static boolean writeDoubleWord(String host , int address , int value ) {
				
		PlcConnection connection = openConnection( host );
		try {
			byte[] request = PlcProtocol.buildRequest( address, value );
			RingBuffer response = connection.exchange( request );
			System.out.println( response );
			if( 0 == response.peek( response.size() - 1 ) ) {
				return true;
			}
			else
				return false;			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if( connection!= null )
				connection.close();
		}
	}
	
	/**
	 * sendCommandAndCheck sets byte 6 of the built clock frame to the PLC address.
	 */
	public static boolean writeClock( String host, Calendar calendar ) throws IOException {
		
		return sendCommandAndCheck( host, PlcProtocol.buildClockFrame( calendar ) );
	
	}
	
	/**
	 * Follows the same steps as sendCommandAndCheck but is public; the caller's array is modified
	 * in place at byte 6.
	 */
	public static boolean sendCommand(String host, byte[] request) throws IOException {
		boolean success = false;

		PlcConnection connection = openConnection(host);

		try {
			request[6] = PlcProtocol.encodeByte(PlcProtocol.getPlcAddress());
			RingBuffer response = connection.exchange(request);
			success = response.peek(response.size() - 1) == 0;
		} finally {
			if (connection != null)
				connection.close();
		}

		return success;
	}

	/**
	 * Created lazily on first call; the static helpers do not use this instance.
	 */
	public static PlcController getInstance() {
		if(instance == null)
			instance = new PlcController();
		return instance;
	}

	/**
	 * True only when reply byte 9 equals 1; any other value, including 2, gives false.
	 */
	public static boolean isFlagSet(String host, byte[] request)
			throws IOException {
		boolean isFlagSet = false;
		PlcConnection connection = openConnection(host);
		try {
			// sends the request and receives the response
			request[6] = PlcProtocol.encodeByte(PlcProtocol.getPlcAddress());
			RingBuffer response = connection.exchange(request);
			isFlagSet = response.peek(9) == 1;
		} finally {
			if (connection != null) {
				connection.close();
			}
		}
		return isFlagSet;
	}

	/*
	 * openConnection - opens a connection
	 * @param host : destination address
	 */
	private static PlcConnection openConnection(final String host) {
		// Returns null when opening throws IOException, after printing the stack trace.
		PlcConnection connection = null;
		try {
			// opens a new connection to the specified host
			connection = PlcConnection.open(host);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return connection;
	}

	/**
	 * Reads two signed 16-bit big-endian values from reply bytes 8-9 and 56-57. BigInteger treats
	 * each byte pair as two's complement, so {0x01, 0x2C} gives 300 and {0xFF, 0xFF} gives -1.
	 */
	public static int[] readCounters( String host, byte[] request ) throws IOException {
		PlcConnection connection = openConnection( host );

		int[] counterReturnValues = new int[2];
		try {
			request[6] = PlcProtocol.encodeByte( PlcProtocol.getPlcAddress() );
			RingBuffer response = connection.exchange( request );

			byte[] value1 = new byte[] { response.peek( 8 ), response.peek( 9 ) };
			byte[] value2 = new byte[] { response.peek( 56 ), response.peek( 57 ) };
			// The toString and parseInt round trip gives the same int as the BigInteger's value,
			// since two bytes always fit in an int.
			counterReturnValues[0] = Integer.parseInt(new BigInteger( value1 ).toString());

			counterReturnValues[1] = Integer.parseInt(new BigInteger( value2 ).toString());

		} finally {
			if( connection != null )
				connection.close();
		}

		return counterReturnValues;
	}
	
	/*
	 * sendCommandAndCheck sends a write command to the plc, receives the
	 * response and checks its status byte
	 * 
	 * @param host : destination
	 * @param request : command to be sent to the plc
	 * 
	 * @return boolean : true if the plc acknowledged the command
	 */
	private static boolean sendCommandAndCheck(final String host,
			final byte[] request) throws IOException {
		// The command counts as acknowledged only when the last byte of the reply is 0.
		boolean success = false;
		PlcConnection connection = openConnection(host);
		try {
			request[6] = PlcProtocol.encodeByte(PlcProtocol.getPlcAddress());
			RingBuffer response = connection.exchange(request);
			success = response.peek(response.size() - 1) == 0;
		} finally {
			if (connection != null) {
				connection.close();
			}
		}

		return success;
	}

}
