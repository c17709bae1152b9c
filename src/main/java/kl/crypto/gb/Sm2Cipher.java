/*
 * Implements SM2 public-key encryption and private-key decryption. encrypt picks k, forms C1 =
 * [k]G, derives a keystream t from the shared point [k]PB through KDF, and outputs C2 = M xor t
 * and C3 = SM3(x2∥M∥y2). decrypt rebuilds the same point as [d]C1, regenerates t, recovers M and
 * compares the recomputed C3. KDF, encrypt and decrypt all reuse and re-initialise one SM3 digest
 * per instance, so calls on the same instance share that digest state. Tracing is a static switch
 * that only hex-dumps intermediate values.
 */
package kl.crypto.gb;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.Arrays;

import kl.crypto.ec.math.ECConstants;
import kl.crypto.gb.math.Sm2FpMultiplier;
import kl.crypto.gb.sm3.Sm3DigestHS;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.ec.asn1.x962.X9Converter;
import kl.security.util.EasyBytes;

public class Sm2Cipher implements ECConstants
{
	/**
	 * V is the SM3 output size in bits; bV is the same size in bytes (32).
	 */
	public static final int V = 256;
	public static final int bV = V / 8;

	/**
	 * Static, so setTraceEnable turns tracing on or off for every instance at once.
	 */
	private static boolean traceEnable = false;

	public static void setTraceEnable(boolean traceEnable)
	{
		Sm2Cipher.traceEnable = traceEnable;
	}

	private void trace(String name, byte[] data)
	{
		if (traceEnable)
		{
			EasyBytes.hexDump(name, data);
		}
	}

	public Sm3DigestHS sm3 = new Sm3DigestHS();
	public SecureRandom random = new SecureRandom();
	public Sm2FpMultiplier fm = new Sm2FpMultiplier();

	/**
	 * 密钥派生函数(KDF)
	 */
	public byte[] KDF(byte[] z, int klen)
	{
		// The counter starts at 1 and is appended to z as 4 big-endian bytes, so block i is SM3(z
		// ∥ ct_i).
		int ct = 1;
		byte[] ctx = intTo4Bytes(ct);

		// Number of 256-bit blocks needed, rounded up: klen 40 gives 1 block, klen 520 gives 3.
		int num = (int)Math.ceil(klen / (double)V);//5.0/3 =1.6-->(int)2
		byte[][] Ha = new byte[num][bV];

		for (int i = 1; i <= num; i++)
		{
			byte[] ja = join(z, ctx);
			sm3.init();
			sm3.update(ja);
			Ha[i - 1] = sm3.dofinal();
			ctx = intTo4Bytes(++ct);
		}
		
		// klen must be positive: for 0, num is 0 and indexing Ha[num - 1] throws.
		trace("Ha[num - 1]", Ha[num - 1]);
		
		byte[] haNumTail = null;

		// If klen is an exact multiple of 256, the last block is kept whole. Otherwise it is cut
		// to ceil(rem_bits/8) bytes, with rem_bits = klen − (num−1)·256. For klen 40: num 1,
		// 40/256 = 0 ≠ 1, rem_bits 40, so 5 bytes are kept. For klen 512: num 2 equals 512/256, so
		// both full blocks give 64 bytes.
		if (klen / V == num)
		{
			haNumTail = Ha[num - 1];
		}
		else
		{
			int rem_bits = klen - (int)Math.floor(num - 1) * V;
			int rem_bytes = (int)Math.ceil(rem_bits / 8.0);
			haNumTail = new byte[rem_bytes];
			System.arraycopy(Ha[num - 1], 0, haNumTail, 0, rem_bytes);
		}

		byte[][] usedHA = new byte[num][bV];
		for (int i = 0; i < num - 1; i++)
		{
			usedHA[i] = Ha[i];
		}
		usedHA[num - 1] = haNumTail;

		// Joins the full blocks and the trimmed tail. Both callers pass a byte count times 8, so
		// the output has exactly klen/8 bytes.
		return join(usedHA);
	}

	/**
	 * 解密
	 */
	public byte[] decrypt(PrivateKey priKey, Sm2CipherResult results) throws Exception
	{
		if (priKey == null || results == null)
		{
			throw new Exception("SM2的私钥解密运算参数为空");
		}
		KoalEcPrivateKey sm2PriKey;
		if (priKey instanceof KoalEcPrivateKey)
		{
			sm2PriKey = (KoalEcPrivateKey)priKey;
		}
		else
		{
			try
			{
				sm2PriKey = KoalEcPrivateKey.createInstance(priKey.getEncoded());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new Exception("传入的不是SM2私钥，无法进行SM2的私钥解密运算", e);
			}
		}
		ECParameterSpec ecParamSpec = sm2PriKey.getParams();
		ECField field = ecParamSpec.getCurve().getField();

		// byteLength is the fixed coordinate width. x2 and y2 are padded to it so the KDF input
		// and the C3 hash match what encrypt produced.
		int byteLength = X9Converter.getByteLength(field);
		BigInteger masterP = ((ECFieldFp)ecParamSpec.getCurve().getField()).getP();

		byte[] bytesC1 = results.getC1();
		trace("bytesC1", bytesC1);

		//还原椭圆点
		ECPoint c1Point = X9Converter.decodePoint(field, bytesC1);

		BigInteger x = c1Point.getAffineX();
		BigInteger y = c1Point.getAffineY();
		//校验C1满足曲线方程 y^2 = x^3 + ax + b (mod p)
		BigInteger javaX3 = x.multiply(x).multiply(x);
		BigInteger javaX1 = x.multiply(ecParamSpec.getCurve().getA());
		BigInteger javaX2 = javaX3.add(javaX1).add(ecParamSpec.getCurve().getB());
		if (!y.multiply(y).mod(masterP).equals(javaX2.mod(masterP)))
		{
			throw new Exception("C1中包含的值不在SM2曲线上");
		}

		//S=[h]C1
		int cofactor = ecParamSpec.getCofactor();
		// S = [h]C1 is only tested for the point at infinity; its value is not used afterwards.
		ECPoint s = fm.multiply(c1Point, BigInteger.valueOf(cofactor), ecParamSpec);
		if (ECPoint.POINT_INFINITY.equals(s))
		{
			throw new RuntimeException("S是无穷远点，无法进行计算");
		}

		//r2=[d]C1=[d]([k]G)=(x2,y2),“x2 ∥y2”=(x2, y2)
		ECPoint p2 = fm.multiply(c1Point, sm2PriKey.getS(), ecParamSpec);

		//x2,y2按照规范转为字节数组
		byte[] bytesP2X = X9Converter.integerToBytes(p2.getAffineX(), byteLength);
		byte[] bytesP2Y = X9Converter.integerToBytes(p2.getAffineY(), byteLength);
		trace("bytesP2X", bytesP2X);
		trace("bytesP2Y", bytesP2Y);

		byte[] bytesC2 = results.getC2();
		int klen = bytesC2.length;
		byte[] temp = join(bytesP2X, bytesP2Y);
		// klen is C2's length in bytes, while KDF takes bits, hence the factor 8.
		byte[] t = KDF(temp, klen * 8);

		boolean allZero = true;

		//KDF验证，如果t全为0则返回
		for (byte b : t)
		{
			if (b != 0)
			{
				allZero = false;
				break;
			}
		}

		if (allZero)
		{
			throw new Exception("KDF计算出的值全为0，无法运算");
		}

		//在标准里叫 klen//8后向上取整，结果和结果和klen//8的值总是相等
		if (t.length != klen)
		{
			throw new Exception("KDF计算出的值不正确");
		}
		trace("t", t);

		//		对C2和t的内容（每个字节）进行异或运算，l为M的字节长度。
		//M' = C2 XOR t
		byte[] m1 = new byte[klen];
		for (int i = 0; i < klen; i++)
		{
			m1[i] = (byte)(bytesC2[i] ^ t[i]);
		}
		trace("M1", m1);
		// The hash input order x2 ∥ M' ∥ y2 matches encrypt's C3. A wrong key or any altered part
		// gives a different digest, and the method throws instead of returning M'.
		temp = join(bytesP2X, m1, bytesP2Y);
		byte[] newC3 = null;
		sm3.init();
		sm3.update(temp);
		newC3 = sm3.dofinal();
		trace("bytesU", newC3);
		if (!Arrays.equals(newC3, results.getC3()))
		{
			throw new Exception("摘要比较结果不正确");
		}
		else
		{
			return m1;
		}
	}

	public byte[] intTo4Bytes(int i)
	{
		// Big-endian: j = 0 takes the top byte, so 1 becomes 00 00 00 01.
		byte[] byteInt = new byte[4];
		for (int j = 0; j < 4; j++)
		{
			int offset = (byteInt.length - 1 - j) * 8;
			byteInt[j] = (byte)((i >> offset) & 0xFF);
		}
		return byteInt;
	}

	public byte[] join(byte[]... args)
	{
		// Null arguments are skipped. If the total length is zero the method returns null, not an
		// empty array.
		int newLength = 0;
		for (byte[] arg : args)
		{
			if (arg != null)
			{
				newLength += arg.length;
			}
		}
		if (newLength > 0)
		{
			byte[] buffer = new byte[newLength];
			int offset = 0;
			for (int i = 0; i < args.length; i++)
			{
				byte[] arg = args[i];
				if (arg != null)
				{
					System.arraycopy(arg, 0, buffer, offset, arg.length);
					offset += arg.length;
				}
			}
			return buffer;
		}
		return null;
	}

	public Sm2CipherResult encrypt(PublicKey pukKey, byte[] msg) throws Exception
	{
		// Passing null for k makes each pass draw a fresh random k.
		return encrypt(pukKey, msg, null);
	}

	public Sm2CipherResult encrypt(PublicKey pubKey, byte[] msg, BigInteger k) throws Exception
	{
		KoalEcPublicKey sm2PubKey;
		if (pubKey instanceof KoalEcPrivateKey)
		{
			sm2PubKey = (KoalEcPublicKey)pubKey;
		}
		else
		{
			try
			{
				sm2PubKey = KoalEcPublicKey.createInstance(pubKey.getEncoded());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new Exception("传入的不是SM2公钥，无法进行SM2的公钥加密运算", e);
			}
		}
		ECParameterSpec ecParamSpec = sm2PubKey.getParams();
		//x,y坐标的字节长度
		int byteLength = X9Converter.getByteLength(ecParamSpec.getCurve().getField());
		//随机数k取值范围为[1, N-1]，其中N是G的阶
		BigInteger n = ecParamSpec.getOrder();
		trace("椭圆曲线基点的阶:params.getOrder()", n.toByteArray());
		byte[] msgDigest = null;
		byte[] bytesC1 = null;
		byte[] x2Bytes = null;
		byte[] y2Bytes = null;
		ECPoint kpb = null;
		byte[] bytesT = null;
		byte[] buffer = null;

		boolean allZeros;

		do
		{
			BigInteger randomK = k;

			if (randomK == null)
			{
				int nBitLength = n.bitLength();
				// Same rejection sampling as key generation: n.bitLength() random bits, redrawn
				// until 1 ≤ k ≤ n−1.
				do
				{
					//这个函数第1 个参数来控制低bit 中生成。
					randomK = new BigInteger(nBitLength, random);
				}
				while (randomK.equals(ECConstants.ZERO) || (randomK.compareTo(ecParamSpec.getOrder()) > -1));
			}

			if (traceEnable)
			{
				trace("随机数k", X9Converter.integerToBytes(randomK, byteLength));
			}

			//r=[k]G=(x1,y1) 椭圆曲线点乘
			ECPoint kg = fm.multiply(ecParamSpec.getGenerator(), randomK, ecParamSpec);

			//1、计算椭圆曲线点C1=[k]G=(x1,y1)
			bytesC1 = X9Converter.encodePoint(
					((ECFieldFp)ecParamSpec.getCurve().getField()).getP(), kg, false);

			trace("椭圆曲线点C1=[k]G=(x1,y1)", bytesC1);

			//2、计算椭圆曲线点S=[h]PB(协因子)
			int cofactor = ecParamSpec.getCofactor();
			// S = [h]PB is only tested for the point at infinity.
			ECPoint s = fm.multiply(sm2PubKey.getW(), BigInteger.valueOf(cofactor), ecParamSpec);
			if (ECPoint.POINT_INFINITY.equals(s))
			{
				throw new RuntimeException("S是无穷远点，无法进行计算");
			}

			//3、计算椭圆曲线点[k]PB=(x2,y2),PB是公钥
			ECPoint kpbTmp = fm.multiply(sm2PubKey.getW(), randomK, ecParamSpec);
			kpb = kpbTmp;
			x2Bytes = X9Converter.integerToBytes(kpb.getAffineX(), byteLength);
			y2Bytes = X9Converter.integerToBytes(kpb.getAffineY(), byteLength);
			trace("椭圆曲线点[k]PB=(x2,y2):bytesP2X", x2Bytes);
			trace("椭圆曲线点[k]PB=(x2,y2):bytesP2Y", y2Bytes);

			byte[] kpbXY = join(x2Bytes, y2Bytes);
			//4、计算t=KDF(x2 ∥ y2, klen)
			buffer = new byte[kpbXY.length + 4];
			System.arraycopy(kpbXY, 0, buffer, 0, kpbXY.length);
			buffer[buffer.length - 1] = 1;

			sm3.init();
			sm3.update(buffer);
			trace("Sm3", sm3.dofinal());

			int klen = msg.length;
			// msg length in bytes times 8 gives KDF its bit count. An empty msg reaches KDF with
			// klen 0.
			bytesT = KDF(kpbXY, klen * 8);//KDF返回的是字节 不是bit，乘以8

			allZeros = true;

			//KDF验证，如果t全为0则返回
			for (byte b : bytesT)
			{
				if (b != 0)
				{
					allZeros = false;
					break;
				}
			}

		}
		while (allZeros);

		//在标准里叫 klen//8后向上取整，结果和结果和klen//8的值总是相等
		if (bytesT.length != msg.length)
		{
			throw new Exception("KDF计算出的值不正确");
		}
		trace("t=KDF(x2 ∥ y2, klen)", bytesT);

		//5、计算C2=M^t
		byte[] bytesC2 = new byte[msg.length];
		for (int i = 0; i < msg.length; i++)
		{
			bytesC2[i] = (byte)(msg[i] ^ bytesT[i]);
		}
		trace("C2 = M XOR t:bytesC2", bytesC2);

		//6、计算C3 = Hash(x2 ∥ M ∥ y2):bytesC3 
		byte[] temp = join(x2Bytes, msg, y2Bytes);
		//计算摘要
		sm3.init();
		sm3.update(temp);
		msgDigest = sm3.dofinal();
		trace("C3 = Hash(x2 ∥ M ∥ y2):bytesC3", msgDigest);

		//7、输出密文C=C1 ∥ C2 ∥ C3
		return new Sm2CipherResult(ecParamSpec.getCurve(), bytesC1, bytesC2, msgDigest);
	}
}
