/*
 * Signs and verifies SM2 signatures with SM3. To sign, sm3WithID hashes the user ID, the curve
 * parameters and the public point into Z with createZ, then hashes Z followed by the message.
 * calculateE turns that digest into e against the curve order. signWithHash and verifyWithHash do
 * the modular arithmetic, and the sm2SignWithSm3 and sm2VerifyWithSm3 wrappers add ASN.1 encoding
 * and decoding of (r, s). The one sm3 digest field is shared by createZ and sm3WithID and is reset
 * with init before each use.
 */
package kl.crypto.gb;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import kl.crypto.ec.math.ECConstants;
import kl.crypto.gb.math.Sm2FpMultiplier;
import kl.crypto.gb.sm3.Sm3DigestHS;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.ec.asn1.ECDSASignature;

/**
 * 用于SM2算法验证签名和创建签名
 */
public class Sm2DSASigner
        implements ECConstants
{
    //Z值计算输入中除ID外的固定长度
    public static final int ID_FIX_LENGTH = 2 + 32 * 6;
    public static final byte[] ID_FIX_HEADER = {0, -46};
    //签名的点乘的实现类
    public Sm2FpMultiplier fm = new Sm2FpMultiplier();
    //签名的时候的随机数生成器，用于生成随机数k
    public SecureRandom random = new SecureRandom();
    //SM3协议中的摘要计算算法
    public Sm3DigestHS sm3 = new Sm3DigestHS();
    //数据填充
    private void fillData(byte[] array, byte[] data, int userInfoLegth, int curvePositionMark)
    {
        // Index of the last byte of the curvePositionMark-th 32-byte slot, which comes after the
        // 2-byte length and the ID; with a 16-byte ID and mark 1, end = 2 + 16 + 32 - 1 = 49, so
        // the slot spans 18..49.
        int end = 2 + userInfoLegth + curvePositionMark * 32 - 1;
        int dataLen = data.length;
        // Copies at most 32 bytes from the tail of data, right-aligned in the slot, so a 33-byte
        // toByteArray result loses its leading sign byte and shorter values keep leading zeros
        // from the new array.
        for (int i = 0; i < data.length && i <32; i++)
        {
            array[end] = data[dataLen - i - 1];
            end--;
        }
        // A 31-byte value fills only 31 slot bytes, so the remaining high byte is set to zero
        // explicitly.
        if (dataLen == 31)
        {
            array[end] = 0;
        }
    }

    /**
     * 计算E值
     * @param curveOrder 曲线阶
     * @param hash 摘要值(str)
     * @return 对摘要值的一个截断值
     */
    public BigInteger calculateE(BigInteger curveOrder, byte[] hash) {
        // When the order has more bits than the digest, the whole digest is used; otherwise only
        // its first bitLength/8 bytes are kept, e.g. a 256-bit order with a 32-byte digest keeps
        // all 32 bytes.
        if (curveOrder.bitLength() > hash.length * 8) {
            return new BigInteger(1, hash);
        } else {
            int arrayLength = curveOrder.bitLength() / 8;
            byte[] subhash = new byte[arrayLength];
            System.arraycopy(hash, 0, subhash, 0, arrayLength);
            return new BigInteger(1, subhash);
        }
    }

    /**
     *使用SM3算法，使用固定格式创建用来生成摘要计算的Z值
     * @param publicKey 公钥
     * @param userId 用户ID
     * @return 摘要计算的Z值
     */
    public byte[] createZ(PublicKey publicKey,byte[] userId)
    {
        // Z cannot be built without an ID, so a null or empty one is rejected with a
        // RuntimeException.
        if  (userId == null || userId.length < 1)
        {
            throw new RuntimeException("计算Z值时的ID必须有值");
        }
        KoalEcPublicKey ecPublicKey;
        if (publicKey instanceof KoalEcPrivateKey)
        {
            ecPublicKey = (KoalEcPublicKey) publicKey;
        }
        else
        {
            try
            {
                // Keys of other classes are rebuilt from their encoded form, and any parse failure
                // is rethrown as a RuntimeException.
                ecPublicKey = KoalEcPublicKey.createInstance(publicKey.getEncoded());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        ECParameterSpec params = ecPublicKey.getParams();
        // BigInteger.toByteArray may give 33 bytes with a sign byte or fewer than 32 bytes, and
        // fillData normalises each value into a 32-byte slot.
        byte[] a = params.getCurve().getA().toByteArray();
        byte[] b = params.getCurve().getB().toByteArray();
        byte[] g_x = params.getGenerator().getAffineX().toByteArray();
        byte[] g_y = params.getGenerator().getAffineY().toByteArray();
        byte[] publickey_x = ecPublicKey.getW().getAffineX().toByteArray();
        byte[] publickey_y = ecPublicKey.getW().getAffineY().toByteArray();
        // Two length bytes, the ID, then six 32-byte slots, which is what ID_FIX_LENGTH counts.
        byte[] sign_info_input = new byte[ID_FIX_LENGTH +userId.length];
        // The ID length is written in bits as a 16-bit big-endian value; a 16-byte ID gives 128,
        // stored as 0x00 0x80, and the masks keep only the low 16 bits.
        sign_info_input[0] = (byte) ((0x0000ff00 & (userId.length*8)) >> 8);
        sign_info_input[1] = (byte) (0x000000ff & (userId.length*8));
        System.arraycopy(userId, 0, sign_info_input, 2, userId.length);
        //按固定格式填充曲线参数与公钥坐标
        fillData(sign_info_input, a, userId.length, 1);
        fillData(sign_info_input, b, userId.length, 2);
        fillData(sign_info_input, g_x, userId.length,3);
        fillData(sign_info_input, g_y, userId.length,4);
        fillData(sign_info_input, publickey_x, userId.length, 5);
        fillData(sign_info_input, publickey_y, userId.length,6);
        // init resets the shared digest so that no earlier input carries into Z.
        sm3.init();
        sm3.update(sign_info_input);
        byte[] newID = sm3.dofinal();
        return newID;
    }

    /**
     * 使用SM2算法对摘要数据进行签名
     * @param privateKey 用于签名的私钥
     * @param e 计算出摘要值的一部分
     * @param k 指定的随机数，为null时随机生成
     * @return 签名值(r,s)
     */
    public BigInteger[] signWithHash(PrivateKey privateKey, BigInteger e,BigInteger k) {
        KoalEcPrivateKey genPrivateKey;
        if (privateKey instanceof KoalEcPrivateKey)
        {
            genPrivateKey = (KoalEcPrivateKey) privateKey;
        }
        else
        {
            try
            {
                genPrivateKey = KoalEcPrivateKey.createInstance(privateKey.getEncoded());
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                throw new RuntimeException(e1);
            }
        }
        ECParameterSpec params = genPrivateKey.getParams();
        BigInteger r, s;
        // Every reduction below is done modulo the curve order n.
        BigInteger n = params.getOrder();
        do {
            //生成非零随机数 k
            BigInteger k2;
            // With no k supplied, a nonzero k is drawn with as many random bits as n has; a
            // supplied k is used as given on every pass.
            if (k == null) {
                int nBitLength = params.getOrder().bitLength();
                do {
                    k2 = new BigInteger(nBitLength, random);
                } while (k2.equals(ZERO));
            } else {
                k2 = k;
            }

            //计算 x1 y1的值 取出 x1, 使用之前生成的摘要值计算 (x1+e)
            ECPoint p1 = fm.multiply(params.getGenerator(), k2, params);
            r = e.add(p1.getAffineX()).mod(n);

            // r = 0 and r + k = n are rejected by forcing s to zero, which makes the loop run
            // again.
            if (r.equals(ZERO) || r.add(k2).equals(n)) {
                s = ZERO;
            } else {

                // s = (1 + d)^-1 · (k - r·d) mod n, where d is the private scalar.
                BigInteger da_1 = ONE.add(genPrivateKey.getS()).mod(n);
                s = k2.subtract(r.multiply(genPrivateKey.getS()).mod(n)).mod(n);
                s = da_1.modInverse(n).multiply(s).mod(n);
            }

        } while (s.equals(ZERO));
        return new BigInteger[]{r, s};
    }

   /**
    * Builds the Z-prefixed SM3 digest, reduces it to e with the private key's order, signs it with
    * a fresh random k and returns (r, s) as an ASN.1 encoding.
    */
   public byte[] sm2SignWithSm3(PrivateKey privateKey,PublicKey publicKey, byte[] original, byte[] userId) throws EncodeException {
       byte[] digest = sm3WithID(publicKey, original, userId);
       KoalEcPrivateKey genPrivateKey;
       if (privateKey instanceof KoalEcPrivateKey)
       {
           genPrivateKey = (KoalEcPrivateKey) privateKey;
       }
       else
       {
           try
           {
               genPrivateKey = KoalEcPrivateKey.createInstance(privateKey.getEncoded());
           }
           catch (Exception e)
           {
               e.printStackTrace();
               throw new RuntimeException(e);
           }
       }
       ECParameterSpec params = genPrivateKey.getParams();
       BigInteger n = params.getOrder();
       BigInteger e = calculateE(n,digest);
       // The original key is passed on, so signWithHash does its own key conversion.
       BigInteger[] signature = signWithHash(privateKey, e, null);
       ECDSASignature sign = new ECDSASignature("signature",signature[0],signature[1]);
       byte[] encodeSign = sign.encode();
       return encodeSign;
    }

    /**
     * Recomputes the Z-prefixed digest and e from the public key, decodes the ASN.1 (r, s) and
     * checks them with verifyWithHash.
     */
    public boolean sm2VerifyWithSm3(PublicKey publicKey,byte[] original,byte[] userId,byte[] signature) throws DecodeException {
        byte[] digest = sm3WithID(publicKey, original, userId);
        KoalEcPublicKey genPrivateKey;
        if (publicKey instanceof KoalEcPrivateKey)
        {
            genPrivateKey = (KoalEcPublicKey) publicKey;
        }
        else
        {
            try
            {
                genPrivateKey = KoalEcPublicKey.createInstance(publicKey.getEncoded());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        ECParameterSpec params = genPrivateKey.getParams();
        BigInteger n = params.getOrder();
        BigInteger e =calculateE(n,digest);

        ECDSASignature sign = new ECDSASignature();
        sign.decode(signature);
        BigInteger rs = (BigInteger) sign.getR().getValue();
        BigInteger ss = (BigInteger) sign.getS().getValue();
        boolean verify = verifyWithHash(genPrivateKey, e, rs, ss);
        return verify;
    }

    /**
     * Hashes Z followed by the message with SM3; createZ has already finished with the shared
     * digest, so it is reset and reused here.
     */
    public byte[] sm3WithID(PublicKey publicKey,byte[] original, byte[] userId) {
        byte[] z = createZ(publicKey,userId);
        byte [] jointData = new byte[z.length+original.length];
        System.arraycopy(z, 0, jointData, 0, z.length);
        System.arraycopy(original, 0, jointData, z.length, original.length);
        sm3.init();
        sm3.update(jointData);
        return sm3.dofinal();
     }

    public boolean verifyWithHash(PublicKey publicKey, BigInteger e, BigInteger r, BigInteger s) {
        KoalEcPublicKey pk;
        if (publicKey instanceof KoalEcPrivateKey)
        {
            pk = (KoalEcPublicKey) publicKey;
        }
        else
        {
            try
            {
                pk = KoalEcPublicKey.createInstance(publicKey.getEncoded());
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                throw new RuntimeException(e1);
            }
        }
        ECParameterSpec params = pk.getParams();
        BigInteger n = params.getOrder();
        // Values below one are reread as unsigned bytes; r = -1 has toByteArray {0xFF} and becomes
        // 255, while zero stays zero and fails the range check.
        if(r.compareTo(ONE)<0){
            byte[] rBytes = r.toByteArray();
            r = new BigInteger(1, rBytes);
        }

        if(s.compareTo(ONE)<0){
            byte[] sBytes = s.toByteArray();
            s = new BigInteger(1, sBytes);
        }

        //判断 r、s 的范围[1,n-1]
        if (r.compareTo(ONE) == -1 || r.compareTo(params.getOrder()) > -1 || s.compareTo(ONE) == -1 || s.compareTo(params.getOrder()) > -1) {
            return false;
        }

        //t 不能为0
        BigInteger t = r.add(s).mod(n);
        if (t.compareTo(ZERO) == 0) {
            return false;
        }

        //计算 x1 y1 的值  获取[x1,y1]
        ECPoint p1 = fm.multiply(params.getGenerator(), s, params);
        ECPoint publicPoint = pk.getW();

        ECPoint p2 = fm.multiply(publicPoint, t, params);
        // The signature is accepted when (e + x of s·G + t·P) mod n equals r, with P the public
        // point.
        BigInteger realR = e.add(fm.add(p1, p2, params).getAffineX()).mod(n);

        return realR.compareTo(r) == 0;
    }



}
