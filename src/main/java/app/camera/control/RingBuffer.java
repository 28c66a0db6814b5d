/*
 * Fixed-size circular byte queue. readPos and writePos index into buffer and wrap modulo capacity,
 * and equal positions mean empty. The write methods refuse any write that would make writePos
 * reach readPos, so at most capacity - 1 bytes are held. available() derives the fill level from
 * the two positions, and the read methods use it to detect an empty buffer.
 */
package app.camera.control;

public class RingBuffer {
	public int capacity;

	public byte[] buffer;

	public int readPos;
	public int writePos;

	/**
	 * size must be above zero, because a size of 0 makes every modulo below divide by zero. A size
	 * of 8 holds at most 7 bytes.
	 */
	public RingBuffer(int size) {
		this.capacity = size;
		this.buffer = new byte[size];
		this.readPos = 0;
		this.writePos = 0;
	}

	// 读指针回退 count 字节，返回回退后的可读字节数
	public int discard(int count) {
		if (this.readPos >= count) {
			this.readPos -= count;
		} else {
			// Wraps backward: capacity 8, readPos 2 and count 3 give readPos 7, and with writePos
			// 4 the result is (4 + 8 - 7) % 8 = 5.
			this.readPos = (this.capacity + this.readPos - count);
		}
		return (this.writePos + this.capacity - this.readPos) % this.capacity;
	}

	public void clear() {
		this.readPos = 0;
		this.writePos = 0;
	}

	public byte readByte() {
		// Returns -1 on an empty buffer without moving readPos.
		if (available() == 0)
			return -1;
		byte data = this.buffer[this.readPos];
		this.readPos = ((this.readPos + 1) % this.capacity);
		return data;
	}

	public byte[] read(int length) {
		int i = this.capacity - this.readPos;
		byte data[] = new byte[length];
		// An empty buffer returns null. Callers must ask for no more than available() bytes.
		if (available() == 0)
			return null;
		if (i >= length) {
			System.arraycopy(this.buffer, this.readPos, data, 0, length);
			this.readPos = ((this.readPos + length) % this.capacity);
			return data;
		}else {
			// In the wrapped case, capacity 8, readPos 6 and length 4 copy buffer[6..7] and then
			// buffer[0..1], leaving readPos at 2.
			System.arraycopy(this.buffer, this.readPos, data, 0, i);
			System.arraycopy(this.buffer, 0, data, i, length - i);
			this.readPos = ((this.readPos + length) % this.capacity);
		}
		return data;
	}

	public boolean writeByte(byte value) {
		// The buffer is full when advancing writePos would land on readPos; the byte is then
		// dropped and false is returned.
		if ((this.writePos + 1) % this.capacity == this.readPos)
			return false;
		this.buffer[this.writePos] = value;
		this.writePos = ((this.writePos + 1) % this.capacity);
		return true;
	}

	public boolean write(byte[] data) {
		if ((this.writePos + 1) % this.capacity == this.readPos)
			return false;
		// Real free space is capacity - available() - 1, so a write of capacity - available()
		// bytes is refused; otherwise writePos would wrap to readPos and the buffer would read as
		// empty.
		if (data.length >= this.capacity - available())
			return false;
		if (this.capacity - this.writePos >= data.length) {
			System.arraycopy(data, 0, this.buffer, this.writePos, data.length);
			this.writePos = ((this.writePos + data.length) % this.capacity);
			return true;
		}
		// In the wrapped case, capacity 8, writePos 6 and 4 bytes put 2 bytes at 6..7 and 2 at
		// 0..1, ending with writePos at 2.
		int i = this.capacity - this.writePos;
		System.arraycopy(data, 0, this.buffer, this.writePos, i);
		this.writePos = ((this.writePos + i) % this.capacity);
		System.arraycopy(data, i, this.buffer, this.writePos, data.length - i);
		this.writePos = ((this.writePos + (data.length - i)) % this.capacity);
		return true;
	}

	/**
	 * Writes the first length bytes of data under the same rules as write, so data must hold at
	 * least length bytes.
	 */
	public boolean writePartial(byte[] data, int length) {
		if ((this.writePos + 1) % this.capacity == this.readPos)
			return false;
		if (length >= this.capacity - available())
			return false;
		if (this.capacity - this.writePos >= length) {
			System.arraycopy(data, 0, this.buffer, this.writePos, length);
			this.writePos = ((this.writePos + length) % this.capacity);
			return true;
		}
		int i = this.capacity - this.writePos;
		System.arraycopy(data, 0, this.buffer, this.writePos, i);
		this.writePos = ((this.writePos + i) % this.capacity);
		System.arraycopy(data, i, this.buffer, this.writePos, length - i);
		this.writePos = ((this.writePos + (length - i)) % this.capacity);
		return true;
	}

	public int available() {
		// Adding capacity keeps the difference non-negative after writePos wraps below readPos:
		// writePos 2, readPos 6 and capacity 8 give 4.
		return (this.writePos + this.capacity - this.readPos) % this.capacity;
	}
}
