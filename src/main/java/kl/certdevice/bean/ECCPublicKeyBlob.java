/*
 * Moves SM2 public keys between the 132-byte blob layout and the KoalEcPublicKey and GbEcPublicKey
 * forms.
 */
package kl.certdevice.bean;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import kl.security.ec.CurvesUsed;
import kl.security.ec.GbEcPublicKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.gb.Identifiers;

/** SKF ECCPUBLICKEYBLOB: BitLen (little-endian), X and Y right-aligned in 64 bytes each. */
public class ECCPublicKeyBlob {
    public static final int SIZE = 4 + 64 + 64;
    private int bitLen;
    private byte[] xCoordinate = new byte[64];
    private byte[] yCoordinate = new byte[64];

    /**
     * The blob must hold at least SIZE (132) bytes. Anything after them is ignored.
     */
    public static ECCPublicKeyBlob valueOf(byte[] blob) {
        ByteBuffer b = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN);
        ECCPublicKeyBlob k = new ECCPublicKeyBlob();
        k.bitLen = b.getInt();
        b.get(k.xCoordinate);
        b.get(k.yCoordinate);
        return k;
    }

    public static ECCPublicKeyBlob valueOf(KoalEcPublicKey key) {
        ECCPublicKeyBlob k = new ECCPublicKeyBlob();
        // For SM2 the field size is 256 bits.
        k.bitLen = key.getParams().getCurve().getField().getFieldSize();
        put(key.getW().getAffineX(), k.xCoordinate);
        put(key.getW().getAffineY(), k.yCoordinate);
        return k;
    }

    /**
     * toByteArray can add a leading zero sign byte, for example 33 bytes for a 256-bit value.
     * Copying the last min(length, 64) bytes to the end of dst right-aligns the value, and the
     * zeros in front leave it unchanged.
     */
    private static void put(BigInteger v, byte[] dst) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 64);
        System.arraycopy(b, b.length - n, dst, 64 - n, n);
    }

    private byte[] coordinate(byte[] c) {
        // Keeps the last (bitLen+7)/8 bytes. For bitLen 256 that is the 32 bytes at offsets 32 to
        // 63.
        return Arrays.copyOfRange(c, 64 - (bitLen + 7) / 8, 64);
    }

    /** The key on the SM2 curve. */
    public KoalEcPublicKey toECPublicKey() {
        // The coordinates are read as unsigned, so a first byte of 0x80 or higher does not turn
        // negative.
        ECPoint w = new ECPoint(new BigInteger(1, coordinate(xCoordinate)), new BigInteger(1, coordinate(yCoordinate)));
        try {
            return new KoalEcPublicKey(new ECPublicKeySpec(w, CurvesUsed.getCurveParamSpecByOid(Identifiers.id_cn_gmj_algo_sm2)), Identifiers.id_cn_gmj_algo_sm2);
        } catch (Exception e) {
            // Checked failures in building the key come out unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    /** The key on the SM2 curve as an uncompressed point (04 || X || Y). */
    public GbEcPublicKey toGbEcPublicKey() {
        byte[] x = coordinate(xCoordinate), y = coordinate(yCoordinate);
        // For 256 bits the point is 1+32+32 = 65 bytes.
        byte[] point = new byte[1 + x.length + y.length];
        point[0] = 4;
        System.arraycopy(x, 0, point, 1, x.length);
        System.arraycopy(y, 0, point, 1 + x.length, y.length);
        try {
            return new GbEcPublicKey(point, Identifiers.id_cn_gmj_algo_sm2);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getBitLen() {
        return bitLen;
    }

    public byte[] getXCoordinate() {
        return xCoordinate;
    }

    public byte[] getYCoordinate() {
        return yCoordinate;
    }
}
