/*
 * Tests PlcProtocol's decoders on Modbus read replies and its builders of outgoing frames. Each
 * decoder takes a RingBuffer holding the unit id, function code, byte count and data. The decoders
 * fill or return int arrays, and give null or false for a null or too-short reply. buildRequest
 * takes its unit id from the plc_address setting, so that setting is written before each frame is
 * built.
 */
package com.evvavio.plc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvavio.plc.AppTestSupport;
import com.util.buffer.RingBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The PLC's replies as the app decodes them, and the frames it builds */
@RunWith(RobolectricTestRunner.class)
public class PlcProtocolTest extends AppTestSupport {

    /** A Modbus reply as the master writes it: unit id, function code, byte count, data */
    private static RingBuffer reply(int... data) {
        // Capacity 4 is smaller than most replies, so the buffer has to grow while bytes are
        // written.
        RingBuffer buffer = new RingBuffer(4);
        buffer.writeBytes(new byte[] { 1, 3, (byte) data.length });
        for (int value : data) {
            buffer.writeByte((byte) value);
        }
        return buffer;
    }

    @Test
    public void bitDecodersReadEachDataByteLeastSignificantBitFirst() {
        // 0x05 sets entries 0 and 2, and 0x80 sets entry 15. In the nibble case, 0xF5 contributes
        // 1,0,1,0 and 0x0A contributes 0,1,0,1, and the last eight entries stay 0.
        assertArrayEquals(new int[] { 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 },
                PlcProtocol.readBitArray(reply(0x05, 0x80)));
        // Only the low nibble of each byte counts, packed one after the other.
        assertArrayEquals(new int[] { 1, 0, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0 },
                PlcProtocol.readNibbles(reply(0xF5, 0x0A)));
        // A null reply gives null rather than an empty array.
        assertNull(PlcProtocol.readBitArray(null));
        assertNull(PlcProtocol.readNibbles(null));
    }

    @Test
    public void wordDecodersReadSignedBigEndianWordsAndWordSwappedDwords() {
        int[] words = new int[2];
        // 0x0102 reads as 258, and 0xFFFE reads as signed −2.
        assertTrue(PlcProtocol.readWords(reply(0x01, 0x02, 0xFF, 0xFE), words));
        assertArrayEquals(new int[] { 258, -2 }, words);

        int[] dwords = new int[2];
        // The low word comes first, so 0x5678 followed by 0x1234 forms 0x12345678.
        assertTrue(PlcProtocol.readDwords(reply(0x56, 0x78, 0x12, 0x34, 0xFF, 0xFF, 0xFF, 0xFF), dwords));
        assertArrayEquals(new int[] { 0x12345678, -1 }, dwords);

        int[] none = new int[1];
        assertFalse(PlcProtocol.readRegisters(null, none));
        // A reply with no data is too short for one dword.
        assertFalse(PlcProtocol.readDwords(reply(), none));
    }

    @Test
    public void shortWordsTakeFourRegistersOfEachEight() {
        int[] data = new int[32];
        for (int register = 0; register < 16; register++) {
            // Each register is a big-endian word whose value is its own index, 0 to 15.
            data[register * 2 + 1] = register;
        }
        int[] registers = new int[8];
        assertTrue(PlcProtocol.readShortWords(reply(data), registers));
        // Registers 0–3 and 8–11 are kept, and 4–7 and 12–15 are skipped.
        assertArrayEquals(new int[] { 0, 1, 2, 3, 8, 9, 10, 11 }, registers);
    }

    @Test
    public void registerFrameCarriesTheAddressAndTheValueWordSwapped() {
        SettingsStore.putString(app, "plc_address", "2");
        // For address 300 and value 0x12345678, the frame is 3,0,0,0,0 and then 0x0B, the count of
        // the eleven bytes that follow. Those are unit 2, function 0x10, address 0x012C, two
        // registers, four data bytes, and the value with its low word first.
        byte[] frame = PlcProtocol.buildRequest(300, 0x12345678);
        assertArrayEquals(new byte[] { 3, 0, 0, 0, 0, 0x0B, 2, 0x10, 0x01, 0x2C, 0, 2, 4, 0x56, 0x78, 0x12, 0x34 }, frame);
        frame = PlcProtocol.buildRequest(5, 100);
        assertArrayEquals(new byte[] { 0, 5 }, new byte[] { frame[8], frame[9] });
        assertArrayEquals(new byte[] { 0, 100, 0, 0 }, new byte[] { frame[13], frame[14], frame[15], frame[16] });
        // 0x012345 splits into low word 0x2345 and high word 0x0001.
        frame = PlcProtocol.buildRequest(0, 0x012345);
        assertArrayEquals(new byte[] { 0x23, 0x45, 0, 0x01 }, new byte[] { frame[13], frame[14], frame[15], frame[16] });
        SettingsStore.putString(app, "plc_address", "200");
        // Unit id 200 is sent as the signed byte −56, compared through the same cast.
        assertEquals((byte) 200, PlcProtocol.buildRequest(5, 100)[6]);
    }

    @Test
    public void clockFrameCarriesTheDateTimeAndWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2030, Calendar.JULY, 4, 8, 5, 9);
        // The year 2030 is sent as 30, July as 7 where Calendar.JULY is 6, and Thursday as 4.
        assertArrayEquals(new byte[] { 3, 45, 0, 0, 0, 9, 1, 68, 30, 7, 4, 8, 5, 9, 4 },
                PlcProtocol.buildClockFrame(calendar));
    }
}
