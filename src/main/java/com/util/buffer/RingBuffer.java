/*
 * Growable byte FIFO backed by a circular array. Writes append at tail and grow the array by
 * doubling, while reads and skips consume from head. peek, toString and toArray see the bytes in
 * order from head. head is -1 whenever the buffer is empty, tail is the next write slot, and size
 * counts the stored bytes.
 */
package com.util.buffer;

public final class RingBuffer implements Cloneable {
    private byte[] buffer;
    /**
     * -1 marks an empty buffer; the read paths reset head to -1 and tail to 0 whenever size
     * reaches 0.
     */
    private int head = -1;
    private int tail = 0;
    private int size = 0;
    private int markedHead;
    private int markedTail;
    private int markedSize;

    public RingBuffer() {
        this(1024);
    }

    public RingBuffer(int capacity) {
        this.buffer = new byte[capacity];
    }

    /**
     * Copies up to count bytes into target from index 0, first from head to the array end and then
     * the wrapped part from index 0, and removes them. target must hold at least count bytes. A
     * count of 0 returns 0, and a nonzero count on an empty buffer throws
     * ArrayIndexOutOfBoundsException.
     */
    private int readInto(byte[] target, int count) {
        if (count == 0) {
            count = 0;
        } else if (this.size == 0) {
            throw new ArrayIndexOutOfBoundsException(-1);
        } else {
            if (count > this.size) {
                count = this.size;
            }
            int length = this.buffer.length - this.head;
            if (count < length) {
                length = count;
            }
            System.arraycopy(this.buffer, this.head, target, 0, length);
            if (length < count) {
                System.arraycopy(this.buffer, 0, target, length + 0, count - length);
            }
        }
        this.size -= count;
        if (this.size == 0) {
            this.head = -1;
            this.tail = 0;
        } else {
            this.head = (this.head + count) % this.buffer.length;
        }
        return count;
    }

    public final int skip(int count) {
        // Throws on an empty buffer even when count is 0; otherwise discards up to size bytes by
        // moving head.
        if (this.size == 0) {
            throw new ArrayIndexOutOfBoundsException(-1);
        }
        if (count > this.size) {
            count = this.size;
        }
        this.size -= count;
        if (this.size == 0) {
            this.head = -1;
            this.tail = 0;
        } else {
            this.head = (this.head + count) % this.buffer.length;
        }
        return count;
    }

    /**
     * Only the indices are saved, not the bytes; restore rewinds head, tail and size to the marked
     * values.
     */
    public final void mark() {
        this.markedHead = this.head;
        this.markedTail = this.tail;
        this.markedSize = this.size;
    }

    public final void restore() {
        this.head = this.markedHead;
        this.tail = this.markedTail;
        this.size = this.markedSize;
    }

    public final void writeByte(byte value) {
        // A full buffer is doubled. With wrapped data (tail at or before head) the head segment
        // moves to the end of the new array. For example, capacity 4 with head 2 and tail 2
        // becomes capacity 8 with old slots 2..3 at 6..7, slots 0..1 unchanged, head 6 and tail 2,
        // so reading order stays intact.
        if (this.buffer.length - this.size == 0) {
            byte[] bytes = new byte[(this.buffer.length * 2)];
            if (this.head == -1) {
                this.buffer = bytes;
            } else if (this.tail > this.head) {
                System.arraycopy(this.buffer, this.head, bytes, this.head, this.tail - this.head);
                this.buffer = bytes;
            } else {
                System.arraycopy(this.buffer, this.head, bytes, this.head + this.buffer.length, this.buffer.length - this.head);
                System.arraycopy(this.buffer, 0, bytes, 0, this.tail);
                this.head += this.buffer.length;
                this.buffer = bytes;
            }
        }
        this.buffer[this.tail] = value;
        if (this.head == -1) {
            this.head = 0;
        }
        this.tail = (this.tail + 1) % this.buffer.length;
        this.size++;
    }

    public final void writeBytes(byte[] bytes) {
        writeRange(bytes, 0, bytes.length);
    }

    public final void writeRange(byte[] bytes, int offset, int count) {
        if (count != 0) {
            // Doubles as many times as needed until count bytes fit, relocating data the same way
            // as writeByte.
            while (this.buffer.length - this.size < count) {
                byte[] grown = new byte[(this.buffer.length * 2)];
                if (this.head == -1) {
                    this.buffer = grown;
                } else if (this.tail > this.head) {
                    System.arraycopy(this.buffer, this.head, grown, this.head, this.tail - this.head);
                    this.buffer = grown;
                } else {
                    System.arraycopy(this.buffer, this.head, grown, this.head + this.buffer.length, this.buffer.length - this.head);
                    System.arraycopy(this.buffer, 0, grown, 0, this.tail);
                    this.head += this.buffer.length;
                    this.buffer = grown;
                }
            }
            // Writes from tail to the array end and, if more remains, the rest from index 0.
            int length = this.buffer.length - this.tail;
            if (length > count) {
                System.arraycopy(bytes, offset, this.buffer, this.tail, count);
            } else {
                System.arraycopy(bytes, offset, this.buffer, this.tail, length);
            }
            if (count > length) {
                System.arraycopy(bytes, offset + length, this.buffer, 0, count - length);
            }
            if (this.head == -1) {
                this.head = 0;
            }
            this.tail = (this.tail + count) % this.buffer.length;
            this.size += count;
        }
    }

    public final byte peek(int i) {
        if (i >= this.size) {
            throw new IllegalArgumentException("index " + i + " is >= queue size " + this.size);
        }
        return this.buffer[(this.head + i) % this.buffer.length];
    }

    public final int read(byte[] bytes) {
        return readInto(bytes, bytes.length);
    }

    public final byte readByte() {
        // On an empty buffer head is -1, so this array access throws
        // ArrayIndexOutOfBoundsException.
        byte value = this.buffer[this.head];
        if (this.size == 1) {
            this.head = -1;
            this.tail = 0;
        } else {
            this.head = (this.head + 1) % this.buffer.length;
        }
        this.size--;
        return value;
    }

    @Override
    public final Object clone() {
        RingBuffer ringBuffer;
        try {
            ringBuffer = (RingBuffer) super.clone();
            // Copying the array keeps the clone's storage separate, so writes to one do not change
            // the other.
            ringBuffer.buffer = (byte[]) this.buffer.clone();
        } catch (CloneNotSupportedException e) {
            ringBuffer = null;
        }
        return ringBuffer;
    }

    public final byte[] toArray() {
        // Consumes the contents, leaving the buffer empty after the call.
        byte[] bytes = new byte[this.size];
        readInto(bytes, bytes.length);
        return bytes;
    }

    public final int size() {
        return this.size;
    }

    public final void clear() {
        this.size = 0;
        this.head = -1;
        this.tail = 0;
    }

    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Each byte is masked to 0..255 and printed as unpadded hex, so bytes 10 and -1 give
        // [a,ff].
        stringBuffer.append('[').append(Integer.toHexString(peek(0) & 255));
        for (int i = 1; i < this.size; i++) {
            stringBuffer.append(',').append(Integer.toHexString(peek(i) & 255));
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    public final void appendAll(RingBuffer ringBuffer) {
        if (ringBuffer.size != 0) {
            // Appending to itself clones first, so the source's indices and array stay fixed while
            // this buffer grows.
            if (ringBuffer == this) {
                ringBuffer = (RingBuffer) ringBuffer.clone();
            }
            // Copies the source's head segment up to its array end, then its wrapped part from
            // index 0 to tail.
            int length = ringBuffer.buffer.length - ringBuffer.head;
            if (ringBuffer.size < length) {
                length = ringBuffer.size;
            }
            writeRange(ringBuffer.buffer, ringBuffer.head, length);
            if (length < ringBuffer.size) {
                writeRange(ringBuffer.buffer, 0, ringBuffer.tail);
            }
        }
    }
}
