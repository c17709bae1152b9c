/*
 * Performs SM2 public-key encryption and private-key decryption over a prime-field curve,
 * producing and consuming an Sm2Ciphertext made of C1 (the point [k]G), C2 (the masked message)
 * and C3 (an SM3 tag). encryptWithK picks k, computes the shared point [k]PB, stretches its
 * coordinates with kdf into a mask as long as the message, XORs it in, and hashes x2 ∥ M ∥ y2.
 * decrypt rebuilds the same point as [dB]C1, removes the mask and compares the recomputed tag with
 * C3. Every method shares the one digest field and resets it before each use.
 */
package crypto.sm2;

import app.ec.EcPrivateKey;
import app.ec.EcPublicKey;
import kl.security.ec.asn1.x962.X9Converter;
import koal.security.ec.math.EcPointOps;
import koal.security.ec.math.MathConstants;
import kl.security.util.EasyBytes;
import kl.crypto.gb.sm3.Sm3Digest;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.Arrays;

/**
 * SM2公钥加密与私钥解密运算，密文由C1、C2、C3三部分组成<p>
 *
 * 椭圆曲线标准方程为y2=x3+ax+b (mod p)<p>
 * SM2椭圆曲线的基点即生成元为G<p>
 */
public class Sm2Cipher implements MathConstants {
	/** SM3摘要长度，单位是比特 */
	public static final int blockBits	= 256;
	/** SM3摘要长度，单位是字节 */
	public static final int digestBytes	= 32;
	/**
	 * Static, so setDebug switches hex dumps on or off for every instance at once; when on,
	 * intermediate values such as k, the shared coordinates and the mask t are dumped.
	 */
	private static boolean debugEnabled = false;

	public static void setDebug(boolean debug) {
		debugEnabled = debug;
	}

	private void _log(String name, byte[] values) {
		if ( debugEnabled ) {
			EasyBytes.hexDump(name, values);
		}
	}
	/**
	 * SM3杂凑函数
	 */
	public Sm3Digest digest 			= new Sm3Digest();
	/**
	 * 随机数发生器
	 */
	public SecureRandom random		= new SecureRandom();
	/**
	 * 曲线点运算工具类
	 */
	public EcPointOps pointMultiplier = new EcPointOps();
	/**
	 * 密钥派生函数 KDF(Z,klen)<p>
	 * 使用32位计数器ct（从1开始），依次计算Ha i=SM3（Z∥ct），
	 * 将各Ha串接后取前klen比特
	 * @param Z 输入比特串，如x2 ∥ y2
	 * @param klen 需要的密钥长度，单位是比特
	 * @return klen比特的密钥
	 */
	public byte[] kdf(byte[] Z, int klen){
		//初始化一个32位的计数器ct=0x00000001；
		int ct = 1;
		// The counter is encoded big-endian, so the first block hashes Z ∥ 00 00 00 01, the second
		// Z ∥ 00 00 00 02.
		byte[] ctbtytes = intToBytes(ct);
		// Number of 32-byte SM3 blocks needed: klen 80 gives ceil(80/256) = 1 and klen 512 gives
		// 2. A klen of 0 gives num 0, and the Ha[num - 1] access below then throws
		// ArrayIndexOutOfBoundsException.
		int num = (int) Math.ceil( klen/(blockBits*1.0) );
		int v = digestBytes;
		byte[][] Ha = new byte[num][v];

		for (int i = 1; i <= num; i++){
			// The digest is reset before each block because it is the shared field and may still
			// hold input from an earlier call.
			byte[] cat = concat(Z, ctbtytes);
			digest.reset();
			digest.update(cat);
			Ha[i-1] = digest.doFinal();
			ct++;
			ctbtytes = intToBytes(ct);
		}
		_log("Ha[num - 1]", Ha[num - 1]);
		byte[] actuallyKlen;
		// Integer division decides whether the last block is kept whole: 512/256 = 2 equals num 2,
		// while 80/256 = 0 differs from num 1, so the last block is cut.
		if ( (klen/blockBits) == num ){
			actuallyKlen = Ha[num-1];
		} else {
			// 最后一段只取剩余比特数对应的字节
			int keyBytes = (int)Math.ceil( ((klen - ((int)Math.floor( klen/blockBits )*blockBits))/8.0) );
			actuallyKlen = new byte[keyBytes];
			System.arraycopy(Ha[num-1], 0, actuallyKlen, 0, keyBytes);
		}

		// Rebuilds the block list with the shortened last block, so concat returns exactly
		// ceil(klen/8) bytes.
		byte[][] b = new byte[num][v];
		for (int i = 0; i < num-1; i++)
			b[i] = Ha[i];
		b[num-1] = actuallyKlen;

        return concat(b);
     }
	/**
	 * SM2的私钥解密<br>
	 * 先验证C1在曲线上，再由[dB]C1求得(x2,y2)，计算t=KDF(x2 ∥ y2, klen)
	 * 和M=C2 ⊕ t，最后校验C3 = Hash(x2 ∥ M ∥ y2)<p>
	 *
	 * @param prvKey 用于解密的私钥
	 * @param ciphertext 密文
	 * @return 解密后的明文
	 * @throws Exception 参数为空、私钥无法解析、C1不在曲线上、KDF结果全为0或长度不符、
	 * 摘要校验失败时抛出
	 */
	public byte[] decrypt(PrivateKey prvKey, Sm2Ciphertext ciphertext) throws Exception {
        if ((null == prvKey) || (ciphertext == null)){
        	throw new Exception("SM2的私钥解密运算参数为空");
        }

		// 载入私钥
		EcPrivateKey key;
		// A key that is not already an EcPrivateKey is re-parsed from its DER encoding; a parse
		// failure is printed and rethrown wrapped in an Exception.
		if (prvKey instanceof EcPrivateKey) {
			key = (EcPrivateKey) prvKey;
		} else {
			try {
				key = EcPrivateKey.fromDer(prvKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("传入的不是SM2私钥，无法进行SM2的私钥解密运算", e);
			}
		}

		ECParameterSpec param = key.getParams();
		ECField field = param.getCurve().getField();
		// x2 and y2 are written at this fixed byte width, so the KDF input and the C3 input have
		// the same layout as on the encrypting side.
		int fieldBytes = X9Converter.getByteLength(field);
		BigInteger p = ((ECFieldFp) param.getCurve().getField()).getP();

		// 取C1的值
		byte[] bytesC1 = ciphertext.getEphemeralPoint();
		_log("bytesC1", bytesC1);
		// 将C1解码为椭圆曲线上的点
        ECPoint C1 = X9Converter.decodePoint(field, bytesC1);
		// 先验证C1是否在椭圆曲线上
        BigInteger x = C1.getAffineX();
        BigInteger y = C1.getAffineY();
		// y2=x3+ax+b
		BigInteger left = y.multiply(y);
		// Checks that y^2 ≡ x^3 + ax + b (mod p). The sums use plain BigInteger arithmetic, and
		// both sides are reduced only at the comparison.
		BigInteger right = x.multiply(x).multiply(x).add(x.multiply(param.getCurve().getA())).add(param.getCurve().getB());

		if ( !left.mod(p).equals( right.mod(p) ) ) {
			throw new Exception("C1中包含的值不在SM2曲线上");
		}

		int h = param.getCofactor();
        // C1 is multiplied by the cofactor h, and the point at infinity is rejected before the
        // private scalar is applied.
        ECPoint S = pointMultiplier.multiply(C1, BigInteger.valueOf(h), param);
		if (ECPoint.POINT_INFINITY.equals(S)){
			throw new RuntimeException("S是无穷远点，无法进行计算");
		}

		// [dB]C1 = (x2,y2)
        ECPoint C = pointMultiplier.multiply(C1, key.getS(), param);

		byte[] bytesP2X = X9Converter.integerToBytes(C.getAffineX(), fieldBytes);
        byte[] bytesP2Y = X9Converter.integerToBytes(C.getAffineY(), fieldBytes);
		_log("bytesP2X", bytesP2X);
		_log("bytesP2Y", bytesP2Y);
		// KDF(x2 ∥ y2, klen)
        byte[] M0 = ciphertext.getCipherText();
		// The mask length comes from C2, so t is exactly as long as C2: a 10-byte C2 asks kdf for
		// 80 bits.
		int klen = M0.length*8;
		byte[] p2 = concat(bytesP2X, bytesP2Y);

        byte[] M0p = kdf(p2, klen);
        byte zero = 0;
		boolean isZero = true;
		// An all-zero mask is rejected, matching encryptWithK, which retries with a new k rather
		// than emit one.
		for(int i = 0, len = M0p.length; i < len; i++){
			if (M0p[i] != zero){
				isZero = false;
				break;
			}
		}
		if ( isZero ){
			throw new Exception("KDF计算出的值全为0，无法运算");
		}

		if (M0p.length != M0.length){
			throw new Exception("KDF计算出的值不正确");
		}

		_log("t", M0p);
		// M=C2 ⊕ t
		byte[] M2 = new byte[M0.length];
		for (int i = 0; i < M0.length; i++){
			M2[i] = (byte) (M0[i] ^ M0p[i]);
		}

		_log("M1", M2);

		// C3 = Hash(x2 ∥ M ∥ y2)
		byte[] M = concat(bytesP2X, M2, bytesP2Y);
		digest.reset();
		digest.update(M);
		byte[] U = digest.doFinal();
        _log("bytesU", U);

        if ( !Arrays.equals(U, ciphertext.getMac()) ){
        	throw new Exception("摘要比较结果不正确");
        }

		return M2;
	}


	/**
	 * SM2的公钥加密<br>
	 * Step 1.使用随机数发生器产生随机数k ∈ [1,n−1]；<br>
	 * Step 2.计算椭圆曲线点C1 = [k]G = (x1,y1)，将C1 的数据类型转换为比特串；<br>
	 * Step 3.计算椭圆曲线点 S = [h]PB；<br>
	 * Step 4.计算椭圆曲线点 [k]PB=(x2,y2)，将坐标x2、y2 的数据类型转换为比特串；<br>
	 * Step 5.计算 t = KDF(x2 ∥ y2, klen) 如果t 为全0 比特串，则返回Step 1；<br>
	 * Step 6.计算C2 = M ⊕ t ；<br>
	 * Step 7.计算C3 = Hash(x2 ∥ M ∥ y2)；<br>
	 * Step 8.输出密文C1、C2、C3<p>
	 * @param pubKey 用于加密的公钥
	 * @param mBytes 明文
	 * @return 密文
	 * @throws Exception
	 */
	public Sm2Ciphertext encrypt(PublicKey pubKey, byte[] mBytes)	throws Exception{
		// Passing null makes encryptWithK draw a fresh k from random on each attempt.
		return encryptWithK(pubKey, mBytes, null);
	}

	/**
	 * 使用指定的随机数k进行SM2公钥加密，k为null时自动产生随机数
	 */
	public Sm2Ciphertext encryptWithK(PublicKey pubKey, byte[] mBytes, BigInteger kk)	throws Exception{
		EcPublicKey key;
		if (pubKey instanceof EcPrivateKey) {
			key = (EcPublicKey) pubKey;
		} else {
			try {
				key = EcPublicKey.fromDer(pubKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("传入的不是SM2公钥，无法进行SM2的公钥加密运算", e);
			}
		}

		ECParameterSpec param = key.getParams();
		int fieldByteLength = X9Converter.getByteLength(param.getCurve().getField());
		BigInteger n = param.getOrder();
		_log("椭圆曲线基点的阶:params.getOrder()", n.toByteArray());
		byte[] randomK, bytesP2X, bytesP2Y, C1, C3, M1, t;
		byte zero = 0;
		boolean isZero;
		do {
			isZero = true;
			BigInteger k;
			if ( kk == null ){
				// k is drawn with as many bits as n and redrawn until 1 ≤ k ≤ n-1, which keeps it
				// uniform in that range without a modular reduction.
				int nlen = n.bitLength();
				do {
					k = new BigInteger(nlen, random);
				} while(k.equals(MathConstants.ZERO) || k.compareTo(param.getOrder()) > -1 );
			} else {
				// A supplied kk is used as given, with no range check.
				k = kk;
			}
			if ( debugEnabled ) {
				randomK = X9Converter.integerToBytes(k, fieldByteLength);
				_log("随机数k", randomK);
			}

			ECPoint C1Point = pointMultiplier.multiply(param.getGenerator(), k, param);
			// 椭圆曲线点C1 = [k] G = (x1,y1)，将C1 的数据类型转换为二进制串；
			C1 = X9Converter.encodePoint(((ECFieldFp) param.getCurve().getField()).getP(), C1Point, false);
			_log("椭圆曲线点C1=[k]G=(x1,y1)", C1);

			// S = [h]PB
			int h = param.getCofactor();
			// Same cofactor check as in decrypt, applied to the recipient's public point.
			ECPoint S = pointMultiplier.multiply(key.getW(), BigInteger.valueOf(h), param);
			if (ECPoint.POINT_INFINITY.equals(S)){
				throw new RuntimeException("S是无穷远点，无法进行计算");
			}

			ECPoint C = pointMultiplier.multiply(key.getW(), k, param);

			bytesP2X = X9Converter.integerToBytes(C.getAffineX(), fieldByteLength);
			bytesP2Y = X9Converter.integerToBytes(C.getAffineY(), fieldByteLength);

			_log("椭圆曲线点[k]PB=(x2,y2):bytesP2X", bytesP2X);
			_log("椭圆曲线点[k]PB=(x2,y2):bytesP2Y", bytesP2Y);

			// Step 5.计算 t = KDF(x2 ∥ y2, klen) 如果t 为全0 比特串，则返回Step 1；
			byte[] C2Temp = concat(bytesP2X, bytesP2Y);

			byte[] cat = new byte[C2Temp.length + 4];
			System.arraycopy(C2Temp, 0, cat, 0, C2Temp.length);
			cat[C2Temp.length + 3] = 0x01;
            digest.reset();
            digest.update(cat);
            byte[] Sm3 = digest.doFinal();
            _log("Sm3", Sm3);
			// The mask is as long as the message, at 8 bits per byte.
			t = kdf( C2Temp, 8*mBytes.length);


			for(byte v : t){
				if (v != zero){
					isZero = false;
					break;
				}
			}
			// Any nonzero byte in t ends the retry loop; an all-zero t goes round again for a new
			// k.
			if ( ! isZero ){
				break;
			}
		} while(true);
		if (t.length !=  mBytes.length){
			throw new Exception("KDF计算出的值不正确");
		}
		_log("t=KDF(x2 ∥ y2, klen)", t);

		// Step 6.计算C2 = M ⊕ t;
		M1 = new byte[mBytes.length];
		for (int i = 0; i < mBytes.length; i++){
			M1[i] = (byte) (mBytes[i] ^ t[i]);
		}
		_log("C2 = M XOR t:bytesC2", M1);

		// 待摘要的数据，摘要后供解密检验即C3 = Hash(x2 ∥ M ∥ y2)
		byte[] M = concat(bytesP2X, mBytes, bytesP2Y);
		digest.reset();
		digest.update(M);
		C3 = digest.doFinal();
		_log("C3 = Hash(x2 ∥ M ∥ y2):bytesC3", C3);
		// The constructor splits C1 into x and y, so a C1 shorter than 1 + 2·fieldByteLength
		// throws there.
		Sm2Ciphertext cipherText = new Sm2Ciphertext(param.getCurve(), C1, M1, C3);
		return cipherText;
	}


    /**
     * 将int按大端序转换为4字节
     */
    public byte[] intToBytes(int value)
        {
            byte [] ret = new byte[4];
            for (int i = 0; i < 4; i++){
                // Shifts of 24, 16, 8 and 0 bits take the bytes from high to low: 1 becomes 00 00
                // 00 01 and 0x01020304 becomes 01 02 03 04.
                ret[i] = (byte)( value >> (3-i)*8);
            }
            return ret;
        }

        /**
		 * 二进制串拼接方法，忽略null，总长度为0时返回null
		 * @param bytes
		 * @return
		 */
		public byte[] concat(byte[]... bytes) {
			byte[] z;
			int len = 0;
			// Null parts are skipped in both passes, so concat(a, null, b) equals concat(a, b).
			for (byte[] bs : bytes) {
				if ( bs != null)
					len += bs.length;
			}
			if (len > 0) {
				z = new byte[len];
				int pos = 0;
				for (byte[] bs : bytes) {
					if ( bs != null) {
						System.arraycopy(bs, 0, z, pos, bs.length);
						pos += bs.length;
					}
				}
			} else {
				// Returns null, not an empty array, when every part is null or empty.
				return null;
			}
			return z;
		}
}
