/*
 * Tests RingBuffer's reads, peeks and growth once its contents wrap past the end of the backing
 * array. The wrapped helper leaves a full capacity-4 buffer holding 3 to 6, with 5 and 6 at the
 * array's start.
 */
package com.util.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RingBufferTest {

    private static RingBuffer wrapped() {
        // Capacity 4: after reading two of four bytes, two more wrap round to the array's start.
        RingBuffer buffer = new RingBuffer(4);
        buffer.writeBytes(new byte[] { 1, 2, 3, 4 });
        buffer.read(new byte[2]);
        buffer.writeBytes(new byte[] { 5, 6 });
        return buffer;
    }

    @Test
    public void readsAndPeeksAcrossTheWrap() {
        RingBuffer buffer = wrapped();
        assertEquals(4, buffer.size());
        // peek counts from the read position, so index 2 is the first wrapped byte, 5.
        assertEquals(5, buffer.peek(2));
        byte[] three = new byte[3];
        assertEquals(3, buffer.read(three));
        assertArrayEquals(new byte[] { 3, 4, 5 }, three);
        assertEquals(6, buffer.readByte());
        assertEquals(0, buffer.size());
    }

    @Test
    public void growsWhenFullKeepingWrappedBytesInOrder() {
        RingBuffer buffer = wrapped();
        // A fifth byte in the full buffer forces growth, and 3 to 18 must then come out in order.
        buffer.writeByte((byte) 7);
        buffer.writeBytes(new byte[] { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 });
        RingBuffer copy = new RingBuffer(2);
        copy.appendAll(buffer);
        // Appending a buffer to itself doubles it, copying only the bytes present before the
        // append.
        copy.appendAll(copy);
        byte[] expected = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
        assertArrayEquals(expected, buffer.toArray());
        byte[] twice = new byte[32];
        System.arraycopy(expected, 0, twice, 0, 16);
        System.arraycopy(expected, 0, twice, 16, 16);
        assertArrayEquals(twice, copy.toArray());
    }
}
