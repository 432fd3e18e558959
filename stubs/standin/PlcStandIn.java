// Stand-in (stubs/): outside code that can not be had here; README, "Stand-ins".
package standin;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalIn;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.time.LocalDateTime;

/**
 * Stand-in (stubs/) for the PLC, a device that can't be had here. One state (coils, discrete
 * inputs, holding registers, a run flag, a clock, hardware and firmware versions) served on
 * loopback only: Modbus TCP on the given port through j2mod's slave, the vendor frames on 5001.
 * On its own: mvn -q compile exec:java -Dexec.mainClass=standin.PlcStandIn -Dexec.args=1502
 */
public final class PlcStandIn {
	public static final int VENDOR_PORT = 5001;
	public static final int UNIT_ID = 1;
	private static final int SIZE = 4096;

	private final SimpleProcessImage image = new SimpleProcessImage(UNIT_ID);
	private final int modbusPort;
	private ModbusSlave slave;
	private ServerSocket vendorSocket;
	private boolean running;
	private Duration clockOffset = Duration.ZERO;
	private int hardwareVersion = 2;
	private int firmwareVersion = 5;

	public PlcStandIn(int modbusPort) {
		this.modbusPort = modbusPort;
		for (int i = 0; i < SIZE; i++) {
			image.addDigitalOut(new SimpleDigitalOut(false));
			image.addDigitalIn(new SimpleDigitalIn(false));
			image.addRegister(new SimpleRegister(0));
		}
	}

	public void start() throws ModbusException, IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		slave = ModbusSlaveFactory.createTCPSlave(loopback, modbusPort, 5, false);
		slave.addProcessImage(UNIT_ID, image);
		slave.open();
		vendorSocket = new ServerSocket(VENDOR_PORT, 50, loopback);
		Thread vendorThread = new Thread(this::serveFrames, "plc-standin-" + VENDOR_PORT);
		vendorThread.setDaemon(true);
		vendorThread.start();
	}

	public void stop() throws IOException {
		ModbusSlaveFactory.close(slave);
		vendorSocket.close();
	}

	public void setInput(int address, boolean on) {
		((SimpleDigitalIn) image.getDigitalIn(address)).set(on);
	}

	public void setCoil(int address, boolean on) {
		image.getDigitalOut(address).set(on);
	}

	public boolean getCoil(int address) {
		return image.getDigitalOut(address).isSet();
	}

	public void setRegister(int address, int value) {
		image.getRegister(address).setValue(value);
	}

	public int getRegister(int address) {
		return image.getRegister(address).toShort();
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setClock(LocalDateTime time) {
		clockOffset = Duration.between(LocalDateTime.now(), time);
	}

	/** The clock runs on from the time it was set to */
	public synchronized LocalDateTime getClock() {
		return LocalDateTime.now().plus(clockOffset);
	}

	public synchronized void setVersions(int hardware, int firmware) {
		hardwareVersion = hardware;
		firmwareVersion = firmware;
	}

	private void serveFrames() {
		while (!vendorSocket.isClosed()) {
			try (Socket socket = vendorSocket.accept()) {
				DataInputStream input = new DataInputStream(socket.getInputStream());
				OutputStream output = socket.getOutputStream();
				byte[] header = new byte[6];
				while (true) {
					input.readFully(header);
					// Byte 5 of the header is the length of the rest: unit id, function code, data.
					byte[] rest = new byte[header[5] & 0xFF];
					input.readFully(rest);
					output.write(answer(header, rest));
				}
			} catch (IOException e) {
				// The app closed its connection, or the stand-in was stopped.
			}
		}
	}

	private synchronized byte[] answer(byte[] header, byte[] rest) {
		byte[] data;
		switch (rest[1]) {
		case 0x40: // status: hardware version at reply bytes 8-9, firmware at 56-57
			data = new byte[50];
			data[0] = (byte) (hardwareVersion >> 8);
			data[1] = (byte) hardwareVersion;
			data[48] = (byte) (firmwareVersion >> 8);
			data[49] = (byte) firmwareVersion;
			break;
		case 0x41: // run flag at reply byte 9
			data = new byte[] { 0, (byte) (running ? 1 : 0) };
			break;
		case 0x42: // request byte 8: 1 runs, 0 stops
			running = rest[2] == 1;
			data = new byte[] { 0 };
			break;
		case 0x43: // clock at reply bytes 9-14
			LocalDateTime clock = getClock();
			data = new byte[] { 0, (byte) (clock.getYear() - 2000), (byte) clock.getMonthValue(),
					(byte) clock.getDayOfMonth(), (byte) clock.getHour(), (byte) clock.getMinute(),
					(byte) clock.getSecond() };
			break;
		case 0x44: // request bytes 8-14: year - 2000, month, day, hour, minute, second, weekday
			setClock(LocalDateTime.of(2000 + rest[2], rest[3], rest[4], rest[5], rest[6], rest[7]));
			data = new byte[] { 0 };
			break;
		case 0x10: // address at request bytes 8-9, two registers from bytes 13-16
			int address = ((rest[2] & 0xFF) << 8) | (rest[3] & 0xFF);
			setRegister(address, ((rest[7] & 0xFF) << 8) | (rest[8] & 0xFF));
			setRegister(address + 1, ((rest[9] & 0xFF) << 8) | (rest[10] & 0xFF));
			data = new byte[] { 0 };
			break;
		default: // unknown function: a non-zero last byte refuses it
			data = new byte[] { 1 };
			break;
		}
		byte[] reply = new byte[8 + data.length];
		System.arraycopy(header, 0, reply, 0, 5);
		reply[5] = (byte) (2 + data.length);
		reply[6] = rest[0];
		reply[7] = rest[1];
		System.arraycopy(data, 0, reply, 8, data.length);
		return reply;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1502;
		new PlcStandIn(port).start();
		System.out.println("PLC stand-in: Modbus TCP on 127.0.0.1:" + port + ", vendor frames on 127.0.0.1:"
				+ VENDOR_PORT + " (Ctrl-C stops it)");
		Thread.currentThread().join();
	}
}
