/*
 * Streaming SM3 on plain int arithmetic. init loads SM3_IV into iv and clears the counters. update
 * adds to m_size and hashes every complete 64-byte block except the final 1–64 bytes, which it
 * holds in remain with their count in r_len. dofinal pads that tail with sm3_padding, compresses
 * the resulting one or two blocks through sm3_loop, sm3_extend and sm3_compress, and writes iv as
 * 32 big-endian bytes. init must run before the first update, and dofinal does not call it, so a
 * new message needs init again.
 */
package kl.crypto.gb.sm3;

public class Sm3DigestHS {
	public static int SM3_IV[] = { 0x7380166f, 0x4914b2b9, 0x172442d7,
			0xda8a0600, 0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e };
	private static final int HASH_INT_SIZE = 8;
	/**
	 * Total bytes passed to update since init; padding encodes it as the bit length.
	 */
	public long m_size;
	/**
	 * Count of bytes waiting in remain; a non-empty update leaves it between 1 and 64.
	 */
	public int r_len;
	public byte[] remain = new byte[128];
	public int[] iv = new int[8];

	/**
	 * Big-endian read of four bytes; + acts as OR because the shifted bytes never overlap.
	 */
	public static int byteArrayToInt(byte[] bytes, int start) {
		int val = 0;
		for (int int_x = 0; int_x < 4; int_x++) {
			val += (bytes[int_x + start] & 0xff) << (8 * (3 - int_x));
		}
		return val;
	}

	/**
	 * Rotates left by n mod 32; a multiple of 32 returns data unchanged.
	 */
	public static int cycleLeftShift(int data, int n) {
		int ldata = 0;
		if (n % 32 == 0) {
			return data;
		} else {
			ldata = data << (n % 32) | (data >>> (32 - (n % 32)));
		}
		return ldata;
	}

	/**
	 * Eight big-endian bytes, used for the 64-bit bit-length field.
	 */
	public static byte[] intToByteArray(long long1) {
		byte[] bytes = new byte[HASH_INT_SIZE];
		for (int int_x = 0; int_x < HASH_INT_SIZE; int_x++) {

			bytes[int_x] = (byte) ((long1 >>> (8 * (HASH_INT_SIZE - 1 - int_x)))
					& 0xffL);
		}
		return bytes;
	}

	/**
	 * A j outside 0–63 throws instead of returning a value.
	 */
	public final int FF(int j, int X, int Y, int Z) {
		if (j >= 0 && j <= 15) {
			return this.FG(X, Y, Z);
		} else if (j >= 16 && j <= 63) {
			return this.F1(X, Y, Z);
		} else {
			throw new RuntimeException(
					"The FF Function param j must between 0 and 63, but now is "
							+ j);
		}
	}

	public final int GG(int j, int X, int Y, int Z) {
		if (j >= 0 && j <= 15) {
			return this.FG(X, Y, Z);
		} else if (j >= 16 && j <= 63) {
			return this.G1(X, Y, Z);
		} else {
			throw new RuntimeException(
					"The GG Function param j must between 0 and 63, but now is "
							+ j);
		}
	}

	public final int P0(int X) {
		int y = cycleLeftShift(X, 9);
		y = y ^ X;
		y = cycleLeftShift(X, 17) ^ y;
		return y;
	}

	public final int P1(int X) {
		int y = cycleLeftShift(X, 15);
		y = y ^ X;
		y = cycleLeftShift(X, 23) ^ y;
		return y;
	}

	public byte[] dofinal() {
		byte[] digest = new byte[32];
		byte[] msg = sm3_padding();
		iv = sm3_loop(msg, msg.length, iv);
		for (int int_x = 0; int_x < iv.length; int_x++) {
			// iv[int_x] is an int, so the four-byte intToByteArray overload is chosen here.
			byte[] data = intToByteArray(iv[int_x]);
			digest[int_x * 4 + 0] = data[0];
			digest[int_x * 4 + 1] = data[1];
			digest[int_x * 4 + 2] = data[2];
			digest[int_x * 4 + 3] = data[3];
		}
		return digest;
	}

	public void init() {
		System.arraycopy(SM3_IV, 0, this.iv, 0, HASH_INT_SIZE);
		m_size = 0;
		r_len = 0;
	}

	/**
	 * Int addition wraps modulo 2³² as SM3 needs; extendss[j] is W[j] feeding TT2 and extendss[j +
	 * 68] is W'[j] feeding TT1.
	 */
	public int[] sm3_compress(int[] v, int[] extendss) {
		int ss1 = 0;
		int ss2 = 0;
		int tt1 = 0;
		int tt2 = 0;

		int a = v[0];
		int b = v[1];
		int c = v[2];
		int d = v[3];
		int e = v[4];
		int f = v[5];
		int g = v[6];
		int h = v[7];

		for (int j = 0; j <= 63; j++) {
			ss1 = cycleLeftShift(a, 12) + e + cycleLeftShift(T(j), j);
			ss1 = cycleLeftShift(ss1, 7);
			ss2 = cycleLeftShift(a, 12) ^ ss1;
			tt1 = this.FF(j, a, b, c) + d + ss2 + extendss[j + 68];
			tt2 = this.GG(j, e, f, g) + h + ss1 + extendss[j];
			d = c;
			c = cycleLeftShift(b, 9);
			b = a;
			a = tt1;
			h = g;
			g = cycleLeftShift(f, 19);
			f = e;
			e = P0(tt2);
		}
		int[] v2 = new int[8];
		v2[0] = a ^ v[0];
		v2[1] = b ^ v[1];
		v2[2] = c ^ v[2];
		v2[3] = d ^ v[3];
		v2[4] = e ^ v[4];
		v2[5] = f ^ v[5];
		v2[6] = g ^ v[6];
		v2[7] = h ^ v[7];

		return v2;

	}

	// W[0..67] followed by W'[0..63] where W'[j] = W[j] ^ W[j + 4]
	public int[] sm3_extend(byte[] msg, int start) {
		int[] extendss = new int[132];
		for (int j = 0; j < 16; j++) {
			extendss[j] = byteArrayToInt(msg, start);
			start += 4;
		}

		for (int j = 16; j < 68; j++) {
			int int_x = P1(extendss[j - 16] ^ extendss[j - 9]
					^ cycleLeftShift(extendss[j - 3], 15));
			int_x = int_x ^ cycleLeftShift(extendss[j - 13], 7)
					^ extendss[j - 6];
			extendss[j] = int_x;
		}
		for (int j = 68; j < 132; j++) {
			extendss[j] = extendss[j - 68] ^ extendss[j - 64];
		}
		return extendss;
	}

	/**
	 * Consumes msgLength bytes from offset 0 in 64-byte blocks; a positive remainder below 64
	 * throws, and a zero length returns iv unchanged.
	 */
	public int[] sm3_loop(byte[] msg, int msgLength, int[] iv) {
		int span = 0;
		int[] extendss = null;
		int mlen = msgLength;
		while (mlen > 0) {
			if (mlen < 64) {
				throw new RuntimeException("invalid size: msg.length="
						+ msg.length + ", msgLength=" + msgLength + "\n");
			}
			extendss = sm3_extend(msg, span);
			iv = sm3_compress(iv, extendss);
			mlen -= 64;
			span += 64;
		}
		return iv;
	}

	public byte[] sm3_padding() {
		if (r_len == 0 && m_size != 0) {
			throw new RuntimeException("r_len must not be zero when dofinal");
		}

		int plen = 0;

		// Only the buffered tail is padded, but the length field uses m_size. Examples: m_size =
		// r_len = 3 gives v = 24, plen = 423 and 3 + 53 + 8 = 64 bytes; a 64-byte aligned tail
		// gives v = 0, plen = 447 and 64 + 56 + 8 = 128 bytes; an empty message gives one 64-byte
		// block.
		int v = (int) ((m_size * 8) % 512);
		if (v <= 447) {
			plen = 447 - v;
		} else {
			plen = 959 - v;
		}

		byte[] msg = new byte[r_len + (1 + plen) / 8 + 8];

		for (int int_x = 0; int_x < r_len; int_x++) {
			msg[int_x] = remain[int_x];
		}
		// New arrays are zero-filled, so the bytes between 0x80 and the length field are already
		// zero.
		msg[r_len] = (byte) 0x80;
		for (int int_x = r_len + 1; int_x < plen / 8; int_x++) {
			msg[int_x] = 0x00;
		}
		byte[] lens = intToByteArray(m_size * 8);

		for (int int_x = 0; int_x < 8; int_x++) {
			msg[msg.length - 8 + int_x] = lens[int_x];
		}
		return msg;

	}

	public void update(byte[] Msg) {
		if (Msg == null || Msg.length == 0) {
			return;
		}

		m_size += Msg.length;
		byte[] cal = null;

		if (r_len > 0) {
			// Buffered plus new bytes exceed one block: hash all but the last keep bytes and
			// buffer those. Example: r_len = 10 and 100 new bytes give plen = 110 and keep = 46,
			// so 64 bytes are hashed (10 buffered + 54 new) and the last 46 new bytes are kept.
			if ((r_len + Msg.length) > 64) {
				int plen = r_len + Msg.length;
				// keep a full last block when the total is block aligned, so dofinal has data to pad
				int keep = plen % 64 == 0 ? 64 : plen % 64;
				cal = new byte[plen - keep];
				System.arraycopy(remain, 0, cal, 0, r_len);
				System.arraycopy(Msg, 0, cal, r_len, cal.length - r_len);
				r_len = keep;
				System.arraycopy(Msg, Msg.length - r_len, remain, 0, r_len);
			} else {
				// The total fits in one block, so the input is only appended and r_len may reach
				// 64.
				System.arraycopy(Msg, 0, remain, r_len, Msg.length);
				r_len += Msg.length;
			}
		} else {
			// Empty buffer: aligned input keeps its last whole block, so 128 bytes hash 64 and
			// keep 64; otherwise the trailing 1–63 bytes are kept, so 100 bytes hash 64 and keep
			// 36.
			if (Msg.length % 64 == 0) {
				r_len = 0x40;
				int plen = Msg.length - 64;
				System.arraycopy(Msg, plen, remain, 0, 64);
				if (plen > 0) {
					cal = new byte[plen];
					System.arraycopy(Msg, 0, cal, 0, plen);
				}
			} else {
				int plen = Msg.length;
				plen -= plen % 64;
				if (plen > 63) {
					cal = new byte[plen];
					System.arraycopy(Msg, 0, cal, 0, plen);
				}
				r_len = Msg.length % 64;
				System.arraycopy(Msg, plen, remain, 0, r_len);
			}
		}

		// cal is a multiple of 64 bytes in every branch, so sm3_loop does not throw.
		if (cal != null && cal.length > 0) {
			iv = sm3_loop(cal, cal.length, iv);
		}
	}

	public static byte[] intToByteArray(int int1) {
		byte[] bytes = new byte[4];
		for (int int_x = 0; int_x < 4; int_x++) {
			bytes[int_x] = (byte) ((int1 >>> (8 * (3 - int_x))) & 0xff);
		}
		return bytes;
	}

	public final int F1(int X, int Y, int Z) {
		return X & Y | X & Z | Y & Z;
	}

	public final int FG(int X, int Y, int Z) {
		return X ^ Y ^ Z;
	}

	public final int G1(int X, int Y, int Z) {
		return X & Y | ~X & Z;
	}

	public final int T(int j) {
		if (j >= 0 && j <= 15) {
			return 0x79CC4519;
		} else if (j >= 16 && j <= 63) {
			return 0x7A879D8A;
		} else {
			return 0;
		}
	}

}
