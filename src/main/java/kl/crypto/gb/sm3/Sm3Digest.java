/*
 * Computes an SM3 digest of one whole message, using Word objects for 32-bit arithmetic. update
 * pads the message with fillData and restarts from InitIV. For each 64-byte block it builds
 * W[0..67] with computExtMsg(byte[], int) and W'[0..63] with computExtMsg(Word[]), then hashData
 * folds the block into chainValue. doFinal writes chainValue as 32 big-endian bytes; each update
 * replaces the previous result, and doFinal returns null before any update or after reset.
 */
package kl.crypto.gb.sm3;

import java.math.BigInteger;

public class Sm3Digest {

	static public Word InitIV[] = { new Word(0x7380166fL),
			new Word(0x4914b2b9L), new Word(0x172442d7L),
			new Word(0xda8a0600L), new Word(0xa96f30bcL),
			new Word(0x163138aaL), new Word(0xe38dee4dL),
			new Word(0xb0fb0e4eL) };
	private static final int HASH_INT_SIZE = 8;
	public static final int EXTENTD_SIZE = 132;
	private static final int GROUP_SIZE = 64;
	private static final int DIGEST_LENGTH = HASH_INT_SIZE * 4;

	private Word[] chainValue = null;



	/**
	 * Majority: a result bit is set when at least two of A, B and C have it.
	 */
	public Word F1(Word A, Word B, Word C) {

		return A.and(B).or(A.and(C)).or(B.and(C));
	}

	/**
	 * Rounds 0–15 use XOR, rounds 16–63 use majority; any other j yields a zero word.
	 */
	public Word FF(int j, Word X, Word Y, Word Z) {
		if (j >= 00 && j <= 15) {
			return FG(X, Y, Z);
		} else if (j >= 16 && j <= 63) {
			return F1(X, Y, Z);
		} else {
			return new Word(0);
		}
	}

	public Word FG(Word X, Word Y, Word Z) {
		return X.xor(Y).xor(Z);
	}

	/**
	 * Choice: takes Y's bit where X is 1 and Z's bit where X is 0.
	 */
	public Word G1(Word X, Word Y, Word Z) {
		return X.and(Y).or(X.not().and(Z));
	}

	public Word GG(int j, Word X, Word Y, Word Z) {
		if (j >= 00 && j <= 15) {
			return FG(X, Y, Z);
		} else if (j >= 16 && j <= 63) {
			return G1(X, Y, Z);
		} else {
			return new Word(0);
		}
	}

	public Word P0(Word X) {
		return X.xor(X.cycleLeftShift(9)).xor(X.cycleLeftShift(17));
	}

	public Word P1(Word X) {

		return X.xor(X.cycleLeftShift(15)).xor(X.cycleLeftShift(23));
	}

	public Word T(int j) {

		if (j >= 0 && j <= 15) {
			return new Word(0x79CC4519);
		} else if (j >= 16 && j <= 63) {
			return new Word(0x7A879D8A);
		}
		return new Word(0);
	}


	/**
	 * Reads 64 bytes from start as 16 big-endian words and expands them to 68 by W[j] = P1(W[j−16]
	 * ⊕ W[j−9] ⊕ (W[j−3] <<< 15)) ⊕ (W[j−13] <<< 7) ⊕ W[j−6]; fewer than 64 bytes after start
	 * makes arraycopy throw.
	 */
	public Word[] computExtMsg(byte[] data, int start) {
		byte[] group = new byte[64];
		System.arraycopy(data, start, group, 0, 64);
		Word[] words = new Word[68];
		Word[] tmp = Word.split(group);
		for (int int_x = 0; int_x < tmp.length; int_x++) {
			words[int_x] = tmp[int_x];
		}
		for (int int_x = 16; int_x < 68; int_x++) {
			Word word = words[int_x - 16].xor(words[int_x - 9]).xor(
					words[int_x - 3].cycleLeftShift(15));
			word = P1(word);
			word = word.xor(words[int_x - 13].cycleLeftShift(7)).xor(
					words[int_x - 6]);
			words[int_x] = word;
		}
		return words;
	}

	/**
	 * Leaves chainValue in place, so repeated calls return the same bytes.
	 */
	public byte[] doFinal() {
		byte[] digest = null;
		if (chainValue != null) {
			digest = new byte[chainValue.length * 4];

			for (int int_x = 0; int_x < chainValue.length; int_x++) {
				byte[] bytes = chainValue[int_x].getBytes();
				System.arraycopy(bytes, 0, digest, int_x * 4, 4);
			}
		}
		return digest;
	}

	public byte[] fillData(byte[] data) {
		if (data == null || data.length == 0) {
			throw new RuntimeException("update size must bigger than zero");
		}

		int k = 0;
		// Chooses k zero bits after the 1 bit so that bits + 1 + k ≡ 448 mod 512. Example: 3 bytes
		// give n = 24, k = 423 and 3 + 53 + 8 = 64 bytes; 60 bytes give n = 480, k = 479 and 60 +
		// 60 + 8 = 128 bytes.
		int n = (data.length * 8) % 512;

		if (n >= 0 && n <= 447) {
			k = 447 - n;
		} else if (n > 447) {
			k = (512 - n) + 447;
		}

		int dest_len = data.length + ((k + 1) / 8) + 8;
		byte[] dest = new byte[dest_len];
		for (int int_x = 0; int_x < data.length; int_x++) {
			dest[int_x] = data[int_x];
		}
		dest[data.length] = (byte) 0x80;
		for (int int_x = data.length + 1; int_x < dest_len - 8; int_x++) {
			dest[int_x] = 0x00;
		}

		// message length in bits, big-endian in the last 8 bytes
		byte[] lens = new byte[8];
		byte[] bits = BigInteger.valueOf(data.length * 8).toByteArray();
		for (int int_x = 0; int_x < 8; int_x++) {
			lens[int_x] = 0x0;
		}
		// toByteArray gives the shortest two's-complement form, for example the single byte 0x18
		// for 24 bits, so it is copied right-aligned into the zeroed array.
		System.arraycopy(bits, 0, lens, 8 - bits.length, bits.length);


		for (int int_x = dest_len - 8; int_x < dest_len; int_x++) {
			dest[int_x] = lens[int_x + 8 - dest_len];
		}

		return dest;
	}


	/**
	 * Runs 64 rounds on copies of chain: tmp1 is W (68 words) and feeds TT2, tmp2 is W' (64 words)
	 * and feeds TT1, and the result is XORed back with chain.
	 */
	public Word[] hashData(Word[] chain, Word[] tmp1, Word[] tmp2) {
		Word ss1 = new Word(0);
		Word ss2 = new Word(0);
		Word tt1 = new Word(0);
		Word tt2 = new Word(0);

		Word a = chain[0].clone();
		Word b = chain[1].clone();
		Word c = chain[2].clone();
		Word d = chain[3].clone();
		Word e = chain[4].clone();
		Word f = chain[5].clone();
		Word g = chain[6].clone();
		Word h = chain[7].clone();
		for (int i = 0; i <= 63; i++) {


			// plus wraps modulo 2³² through the mask in Word(long).
			ss1 = a.cycleLeftShift(12).plus(e).plus(T(i).cycleLeftShift(i))
					.cycleLeftShift(7);
			ss2 = ss1.xor(a.cycleLeftShift(12));
			tt1 = FF(i, a, b, c).plus(d).plus(ss2).plus(tmp2[i]);
			tt2 = GG(i, e, f, g).plus(h).plus(ss1).plus(tmp1[i]);
			d = c;
			c = b.cycleLeftShift(9);
			b = a;
			a = tt1;
			h = g;
			g = f.cycleLeftShift(19);
			f = e;
			e = P0(tt2);

		}
		return new Word[] { a.xor(chain[0]), b.xor(chain[1]), c.xor(chain[2]),
				d.xor(chain[3]), e.xor(chain[4]), f.xor(chain[5]),
				g.xor(chain[6]), h.xor(chain[7]) };
	}

	public void update(byte[] Msg) {

		byte[] tmp = fillData(Msg);
		Word[] flags = null;
		chainValue = InitIV;
		// fillData returns a multiple of 64 bytes, so no partial block is left over.
		for (int int_x = 0; int_x < tmp.length / GROUP_SIZE; int_x++) {
			flags = computExtMsg(tmp, int_x * GROUP_SIZE);
			Word[] array = computExtMsg(flags);
			chainValue = hashData(chainValue, flags, array);

		}

	}

	/**
	 * W'[j] = W[j] ⊕ W[j + 4], so mw needs at least 68 words.
	 */
	public Word[] computExtMsg(Word[] mw) {
		Word[] mw2 = new Word[64];
		for (int int_x = 0; int_x < 64; int_x++) {
			mw2[int_x] = mw[int_x].xor(mw[int_x + 4]);
		}
		return mw2;
	}

	/** Drops the last result; each update hashes its whole message from the initial value. */
	public void reset() {
		chainValue = null;
	}

	public String getAlgorithmName() {
		return "SM3";
	}

	public int getDigestSize() {
		return DIGEST_LENGTH;
	}
}
