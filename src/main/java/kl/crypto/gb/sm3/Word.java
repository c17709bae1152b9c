/*
 * Holds a 32-bit unsigned value both as four big-endian bytes and as a long in 0 to 2³² − 1, for
 * the SM3 code in Sm3Digest. Every operation works on the long and returns a new Word. The
 * Word(long) constructor keeps only the low 32 bits, which gives modulo-2³² wrapping.
 */
package kl.crypto.gb.sm3;

import java.math.BigInteger;

public class Word {
	public Word(byte bt[]) {
		this(bt, 0);
	}

	private Word(byte bt[], int offset) {
		bytesValue = new byte[4];
		longValue = null;
		bytesValue[0] = bt[offset];
		bytesValue[1] = bt[offset + 1];
		bytesValue[2] = bt[offset + 2];
		bytesValue[3] = bt[offset + 3];
		longValue = Long.valueOf(getLong());
	}

	/**
	 * Example: 0x100000001 stores bytes 00 00 00 01 and the long 1.
	 */
	public Word(long value) {
		bytesValue = new byte[4];
		longValue = null;
		for (int i = 0; i < 4; i++)
			bytesValue[i] = (byte) (int) (value >>> 24 - i * 8);

		longValue = Long.valueOf(value & 0xffffffffL);
	}

	/**
	 * Bytes past the last multiple of four are ignored.
	 */
	public static Word[] split(byte data[]) {
		int count = data.length / 4;
		Word wd[] = new Word[count];
		for (int x = 0; x < count; x++)
			wd[x] = new Word(data, x * 4);

		return wd;
	}

	public Word and(Word word) {
		long val = getLong() & word.getLong();
		return new Word(val);
	}

	/**
	 * n above 32 is reduced once; n = 0 works because the value shifted right by 32 is 0.
	 */
	public Word cycleLeftShift(int n) {
		if (n == 32)
			return this;
		if (n > 32)
			n -= 32;
		long _longValue = (getLong() << n & 0xffffffffL)
				| getLong() >> 32 - n;
		return new Word(_longValue);
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getBytes() {
		return bytesValue;
	}

	public long getLong() {
		if (longValue == null) {
			int n0 = bytesValue[0] & 0xff;
			int n1 = bytesValue[1] & 0xff;
			int n2 = bytesValue[2] & 0xff;
			int n3 = bytesValue[3] & 0xff;
			long value = n0 << 24 | n1 << 16 | n2 << 8 | n3;
			return value & 0xffffffffL;
		} else {
			return longValue.longValue();
		}
	}

	public Word not() {
		long value = ~getLong();
		return new Word(value);
	}

	public Word or(Word word) {
		long val = getLong() | word.getLong();
		return new Word(val);
	}

	public Word plus(Word word) {
		Long val = Long.valueOf(getLong() + word.getLong());
		return new Word(val.longValue());
	}

	@Override
	public String toString() {
		BigInteger bi = BigInteger.valueOf(getLong());
		return bi.toString(16);
	}

	public Word xor(Word word) {
		long val = getLong() ^ word.getLong();
		return new Word(val);
	}

	@Override
	public Word clone() {
		return new Word(getLong());
	}

	public byte bytesValue[];
	public Long longValue;
}
