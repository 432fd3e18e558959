/*
 * Tests PlcConnection.exchange over in-memory streams. The request goes to a byte array, and the
 * reply comes from a stream that yields one byte per read. The reply's sixth byte gives the count
 * of bytes after the six-byte header. exchange must keep reading until that many arrive, and fail
 * if the stream ends first.
 */
package com.evvavio.plc.connection;

import static org.junit.Assert.assertEquals;

import com.util.buffer.RingBuffer;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;

/** One request and reply over the vendor port's framing */
public class PlcConnectionTest {

    /** A connection whose peer sends the reply one byte per read, as a slow network may */
    private static PlcConnection replying(byte[] reply) {
        // close is overridden to do nothing, so no socket is needed.
        PlcConnection connection = new PlcConnection() {
            @Override
            public void close() {
            }
        };
        connection.output = new ByteArrayOutputStream();
        connection.input = new FilterInputStream(new ByteArrayInputStream(reply)) {
            @Override
            public int read(byte[] target, int offset, int length) throws java.io.IOException {
                // Each read is capped at one byte, which forces exchange to loop.
                return super.read(target, offset, Math.min(length, 1));
            }
        };
        return connection;
    }

    @Test
    public void readsTheWholeReplyOfAnyLengthWhenItArrivesInPieces() throws Exception {
        byte[] reply = new byte[6 + 200];
        // A count of 200 after the six-byte header makes the reply 206 bytes, and its last byte,
        // 7, sits at index 205.
        reply[5] = (byte) 200;
        reply[6 + 199] = 7;
        RingBuffer response = replying(reply).exchange(new byte[] { 3, 0, 0, 0, 0, 2, 1, 0x40 });
        assertEquals(206, response.size());
        assertEquals(7, response.peek(205));
    }

    @Test(expected = EOFException.class)
    public void aReplyCutShortFails() throws Exception {
        // The header promises five bytes but only one follows, so reading hits the end of the
        // stream.
        replying(new byte[] { 3, 0, 0, 0, 0, 5, 1 }).exchange(new byte[] { 3, 0, 0, 0, 0, 2, 1, 0x41 });
    }
}
