package crypto.sm2;

import app.ec.EcPrivateKey;
import app.ec.EcPublicKey;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import koal.security.ec.math.EcPointOps;
import koal.security.ec.math.MathConstants;
import signature.SignatureSequence;
import kl.crypto.gb.sm3.Sm3Digest;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

/**
 * Every method resets and reuses the digest field, so one instance must not be used from several
 * threads at once.
 */
public class Sm2Signer implements MathConstants {
	/**
	 * 杂凑数据中除用户ID外的长度：ENTL占2字节，a、b、Gx、Gy、Wx、Wy各占32字节
	 */
	public static final int headerLength = (96 * 2) + 2;
	/**
	 * 两字节常量，16进制值为0x00D2
	 */
	public static final byte[] headerPrefix = new byte[]{(byte)0x00, (byte)0xD2};

	/**
	 * 曲线点运算工具类
	 */
	public EcPointOps pointMath = new EcPointOps();
	/**
	 * 随机数发生器
	 */
	public SecureRandom random		= new SecureRandom();
	/**
	 * SM3杂凑函数
	 */
	public Sm3Digest digest 			= new Sm3Digest();

	/**
	 * 将曲线参数按大端32字节写入bits中第paramId段（位于ENTL和用户ID之后）。
	 * 超过32字节时只取低32字节
	 * @param bits 待摘要的数据
	 * @param params 参数的字节串
	 * @param i 用户ID的字节长度
	 * @param paramId 参数序号，从1开始
	 */
	private void biosBigInteger(byte[] bits, byte[] params, int i, int paramId) {
		// Segment paramId covers bytes i+2+(paramId−1)×32 to i+1+paramId×32; for example, a
		// 16-byte ID with paramId 1 fills bytes 18..49. Values are right-aligned. A 33-byte
		// toByteArray() result loses its leading sign byte, and shorter values keep the fresh
		// array's zeros above them.
		int bytelen = params.length;
		// 该段最后一个字节的位置
		int pos = i + 2 + paramId * 32 - 1;
		// 从低位字节开始逆序写入
		for (int j = 0; j < params.length && j < 32; j++) {
			bits[pos] = params[bytelen - j - 1];
			pos--;
		}
		if(bytelen == 31) {
			bits[pos] = 0;
		}
	}

    public BigInteger truncateBigInteger(BigInteger n, byte[] m) {
        // If n has more bits than the hash, the whole hash is used. Otherwise the leftmost
        // bitLength(n)/8 bytes are kept. A 256-bit n with a 32-byte SM3 hash keeps all 32 bytes.
        if (n.bitLength() > m.length * 8) {
            return new BigInteger(1, m);
        } else {
            int length = n.bitLength() / 8;
            byte[] b = new byte[length];
            System.arraycopy(m, 0, b, 0, length);
            return new BigInteger(1, b);
        }
    }

	/**
	 * 计算Z值<br>
	 * Z=HASH（ENTL+userId+a+b+Gx+Gy+Wx+Wy)<br>
	 * 其中，ENTL为用户ID的比特长度（2字节），a、b为椭圆曲线的系数，Gx、Gy为基点的X、Y坐标，
	 * Wx、Wy为公钥的X、Y坐标，各参数之间串接
	 * @param pubKey 公钥
	 * @param userId 用户id
	 * @return 用户签名ID的Z值杂凑
	 */
	public byte[] computeZ(PublicKey pubKey, byte[] userId) {
		if ( userId == null || userId.length < 1 ){
			throw new RuntimeException("计算Z值时的ID必须有值");
		}

		// 载入公钥
		EcPublicKey key;
		if (pubKey instanceof EcPrivateKey) {
			key = (EcPublicKey) pubKey;
		} else {
			try {
				key = EcPublicKey.fromDer(pubKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		ECParameterSpec params =  key.getParams();
		byte[] a = params.getCurve().getA().toByteArray();
		byte[] b = params.getCurve().getB().toByteArray();
		byte[] Gx = params.getGenerator().getAffineX().toByteArray();
		byte[] Gy = params.getGenerator().getAffineY().toByteArray();
		byte[] Wx = key.getW().getAffineX().toByteArray();
		byte[] Wy = key.getW().getAffineY().toByteArray();

		//构造杂凑数据
		byte[] buf = new byte[userId.length + headerLength];	// 待摘要的数据
		//前2字节ENTL是用户身份ID的比特长度
		buf[0] = (byte)((userId.length*8 & 0xFF00)>>8);
		buf[1] = (byte)(userId.length*8 & 0x00FF);
		System.arraycopy(userId, 0, buf, 2, userId.length);
		//在userId后依次写入a+b+Gx+Gy+Wx+Wy
		byte[] enc = buf;
		// paramIds 1 to 6 give a ∥ b ∥ Gx ∥ Gy ∥ Wx ∥ Wy. buf holds exactly six 32-byte segments
		// after ENTL and the ID.
		biosBigInteger(enc, a, userId.length, 1);
		biosBigInteger(enc, b, userId.length, 2);
		biosBigInteger(enc, Gx, userId.length, 3);
		biosBigInteger(enc, Gy, userId.length, 4);
		biosBigInteger(enc, Wx, userId.length, 5);
		biosBigInteger(enc, Wy, userId.length, 6);

		//返回SM3杂凑结果，即Z=HASH（ENTL+userId+a+b+Gx+Gy+Wx+Wy)
		digest.reset();
		digest.update(enc);
		return digest.doFinal();
	}

	/**
	 * 计算消息的签名
	 * Step 4.使用基点（G，P）和基点的阶n计算中间值 r=（e+ x1）mod n，如果r=0或r+k=n，返回第3 步；
	 * Step 5.根据k、r 和基点的阶n计算s = (1 + d)-1 × (k – r*d) mod n；
	 * @param prvKey 私钥
	 * @param e 摘要杂凑
	 * @param k 指定随机数k。若传null则自动产生随机数
	 * @return 用私钥对摘要e的签名
	 */
	public BigInteger[] signRaw(PrivateKey prvKey, BigInteger e, BigInteger k) {
		EcPrivateKey key;
		if (prvKey instanceof EcPrivateKey) {
			key = (EcPrivateKey) prvKey;
		} else {
			try {
				key = EcPrivateKey.fromDer(prvKey.getEncoded());
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
		}

		ECParameterSpec params = key.getParams();
		BigInteger n = params.getOrder();
		BigInteger r, s;
		BigInteger kTemp;
		do {
			// A fixed k is reused unchanged on every pass.
			if(k != null) {
				kTemp = k;
			} else {
				int nlen = n.bitLength();
				do {
					// Redrawing on 0 or ≥ n keeps k in [1, n−1].
					kTemp = new BigInteger(nlen, random);
				} while(	kTemp.equals(MathConstants.ZERO) || kTemp.compareTo(n) >= 0 );
			}
			// r=（e+ x1）mod n
	    	r = e.add(pointMath.multiply(params.getGenerator(), kTemp, params).getAffineX()).mod(n);
	    	// Setting s to zero makes the while condition run another pass.
	    	if ( r.equals(MathConstants.ZERO)  || r.add(kTemp).equals(n) ) {
	    		s = MathConstants.ZERO;
	    		continue;
	    	}
	    	// S = (1 + d)-1 × (k – r*d) mod n;
	    	BigInteger x0 = MathConstants.ONE.add(key.getS()).mod(n),		// (1 + d1)
					x1 = kTemp.subtract(r.multiply(key.getS()).mod(n)).mod(n), // k - r * d
					x2 = x0.modInverse(n)								// (1 + d1)-1
					.multiply(x1);										//（1 + d1)-1 * (k - r * d)
				s = x2.mod(n);
		} while (s.equals(MathConstants.ZERO));

        return new BigInteger[] {r, s};
	}
    /**
     * 使用私钥对消息进行国密SM2签名
     * @param prvKey 签名用的私钥
     * @param pubKey 签名用的公钥
     * @param rawHash 待签名的数据
     * @param userId 用户签名ID
     * @return 签名值的二进制串
     */
    public byte[] signMessage(
    		PrivateKey prvKey,	// 签名用的私钥
    		PublicKey pubKey,	// 签名用的公钥
    		byte[] rawHash,		// 待签名的数据
    		byte[] userId		// 用户签名ID
    		) throws Asn1EncodeException {
    	//计算原始数据摘要
    	byte[] hash = hashWithZ(pubKey, rawHash, userId);
		EcPrivateKey key;
		if (prvKey instanceof EcPrivateKey) {
			key = (EcPrivateKey) prvKey;
		} else {
			try {
				key = EcPrivateKey.fromDer(prvKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
        // e is cut to the order of this key's curve. signRaw then reloads the same private key.
        BigInteger e = truncateBigInteger(key.getParams().getOrder(), hash);
        BigInteger[] rs = signRaw(prvKey, e, null);
    	SignatureSequence signature = new SignatureSequence("signature", rs[0], rs[1]);
        // The r, s pair is encoded by SignatureSequence; verifyMessage decodes the same structure.
        return signature.encode();
    }
    /**
     * 使用公钥对消息进行国密SM2验证
     * @param pubKey 验证用的公钥
     * @param rawHash 被签名的数据
     * @param userId 用户签名ID
     * @param sign 签名值的二进制串
     */
    public boolean verifyMessage(
    		PublicKey pubKey,	// 签名用的公钥
    		byte[] rawHash,		// 被签名的数据
    		byte[] userId,		// 用户签名ID
            byte[] sign
            ) throws Asn1Exception {
    	//计算原始数据摘要
    	byte[] hash = hashWithZ(pubKey, rawHash, userId);
    	// 载入公钥
		EcPublicKey key;
		if (pubKey instanceof EcPrivateKey) {
			key = (EcPublicKey) pubKey;
		} else {
			try {
				key = EcPublicKey.fromDer(pubKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
        BigInteger n = key.getParams().getOrder();
        BigInteger e = truncateBigInteger(n, hash);

    	SignatureSequence signSeq = new SignatureSequence();
    	signSeq.decode(sign);
    	BigInteger r = (BigInteger) signSeq.getR().getValue();
    	BigInteger s = (BigInteger) signSeq.getS().getValue();
        return verifyRaw(key, e, r, s);
    }

    /**
     * 计算数据的摘要，用于签名和验签
     * @param pubKey
     * @param rawHash
     * @param userId
     * @return byte[] hash
     */
	public byte[] hashWithZ(PublicKey pubKey, byte[] rawHash, byte[] userId) {
		byte[] Z = computeZ(pubKey, userId);
		//杂凑数据为 Z + rawHash
		byte[] z = new byte[Z.length + rawHash.length];
		System.arraycopy(Z, 0, z, 0, Z.length);
		System.arraycopy(rawHash, 0, z, Z.length, rawHash.length);

		//返回SM3杂凑结果
		digest.reset();
		digest.update(z);
		byte[] hash = digest.doFinal();
		return hash;
	}

	/**
	 * 验证SM2签名。</p>
	 * Step 1.检验r（或r′）是否属于[1, n-1]；Step 2.检验s 是否属于[1, n－1]；
	 * Step 3.计算t = (r + s) mod n，若t = 0，验证失败；
	 * Step 4.计算点P = s * G + t * P '；
	 * Step 5.将点P 的数据类型转换为整数；
	 * Step 6.计算整数r′= (e + xP) mod n；
	 * Step 7.根据r 是否等于 r'，来判定r（或r′）是否合法
	 * @param pubKey	签名用的公钥
	 * @param hash		摘要e
	 * @param r
	 * @param s
	 * @return r是否是s的合法签名
	 */
    public boolean verifyRaw(PublicKey pubKey,	// 签名用的公钥
    		BigInteger hash, BigInteger r, BigInteger s) {
    	// 载入公钥
		EcPublicKey key;
		if (pubKey instanceof EcPrivateKey) {
			key = (EcPublicKey) pubKey;
		} else {
			try {
				key = EcPublicKey.fromDer(pubKey.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
    	ECParameterSpec params = key.getParams();
    	BigInteger e = hash;
		BigInteger n = params.getOrder();

		// 负数按无符号数重新解释
		if(r.compareTo(MathConstants.ONE) < 0 ){
			// toByteArray gives two's-complement bytes, read back as unsigned, so −1 gives {0xFF}
			// and becomes 255. Zero stays zero and fails Step 1.
			r = new BigInteger(1,r.toByteArray());
		}
		if(s.compareTo(MathConstants.ONE) < 0 ){
			s = new BigInteger(1,s.toByteArray());
		}
		// Step 1.检验r（或r′）是否属于[1, n-1]；
		if ( r.compareTo(MathConstants.ONE) == -1
  				|| r.compareTo(params.getOrder()) > -1) {
			return false;
		}
		// Step 2.检验s 是否属于[1, n－1]；
		if ( s.compareTo(MathConstants.ONE) == -1
    				|| s.compareTo(params.getOrder()) > -1) {
			return false;
		}
		// Step 3.计算t = (r + s) mod n，若t = 0，验证失败
		BigInteger t = r.add(s).mod(n);
		// t = 0 would remove the public-key term from P.
		if (t.compareTo(MathConstants.ZERO) == 0){
			return false;
		}
		// Step 4.计算点P = s * G + t * P '
		ECPoint sG = pointMath.multiply(params.getGenerator(), s, params);
		ECPoint PBp = key.getW();
		ECPoint tPP = pointMath.multiply(PBp, t, params);
		ECPoint point = pointMath.add(sG, tPP, params);

		//Step 6.计算整数r′= (e + xP) mod n；
		BigInteger r1 = e.add(point.getAffineX()).mod(n);

		//Step 7.根据r 是否等于 r'，来判定r（或r′）是否合法
        return r1.compareTo(r) == 0;
    }

};
