package com.norroro.sdk.util.sm2;

import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import crypto.sm2.ByteUtils;
import signature.SignatureSequence;

/**
 * 功能说明：SM2签名，由256bit（32byte）的两个数r、s组成。<br/>
 * 如果变量的第一个字节为前置的0x00，此时该变量的长度会+1。<br/>
 */
public class OsccaSM2Signature {
    /**
     * Byte length of each of r and s; the layouts in toByteArray and toUnpaddedByteArray assume exactly
     * this size.
     */
    public static final int SM2_MAX_LEN = 32;
    public static final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
    public static final int ECC_MAX_YCOORDINATE_BITS_LEN = 512;
    /**
     *基准位长
     * */
    public static final int SM2_BIT_LENGTH = 256;

    private byte[] r = new byte[SM2_MAX_LEN];
    private byte[] s = new byte[SM2_MAX_LEN];

    private boolean endianReverse = false;

    /**
     * Copies length bytes starting at start. Throws IndexOutOfBoundsException if from holds fewer
     * than start + length bytes.
     */
    private static byte[] copyOfRange(byte[] from, int start, int length) {
        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.put(from, start, length);
        return bb.array();
    }

    /**
     * Left-pads a big-endian value shorter than SM2_MAX_LEN with leading zero bytes.
     */
    private static byte[] leftPad(byte[] from) {
        byte[] out = new byte[SM2_MAX_LEN];
        System.arraycopy(from, 0, out, SM2_MAX_LEN - from.length, from.length);
        return out;
    }

    /**
     * 由签名序列构造
     *
     * @param seq                the seq
     * @param endianReverse:输出二进制流时是否做字节序反转
     * @return the sM 2 signature
     */
    public static OsccaSM2Signature valueOf(SignatureSequence seq, boolean endianReverse) {
        OsccaSM2Signature sig = new OsccaSM2Signature();
        BigInteger r = (BigInteger) seq.getR().getValue();
        BigInteger s = (BigInteger) seq.getS().getValue();
        // toByteArray is big-endian two's complement. A 256-bit value with its top bit set gets a
        // leading 0x00, giving 33 bytes; that byte is dropped below. A shorter value, e.g. 31
        // bytes, is left-padded with zeros to 32 bytes.
        sig.r = r.toByteArray();
        sig.s = s.toByteArray();
        // 将多余的0去除
        if (sig.r[0] == 0 && sig.r.length > SM2_MAX_LEN) {
            sig.r = copyOfRange(sig.r, 1, sig.r.length - 1);
        }
        if (sig.s[0] == 0 && sig.s.length > SM2_MAX_LEN) {
            sig.s = copyOfRange(sig.s, 1, sig.s.length - 1);
        }
        if (sig.r.length < SM2_MAX_LEN) {
            sig.r = leftPad(sig.r);
        }
        if (sig.s.length < SM2_MAX_LEN) {
            sig.s = leftPad(sig.s);
        }
        sig.endianReverse = endianReverse;
        return sig;
    }

    /**
     * 从二进制流解析
     *
     * @param signature            the signature
     * @param needEndianReversal:是否需要字节序反转<br/>只反转rs的二进制，不改变在signature中的位置
     * @return the sM 2 signature
     */
    public static OsccaSM2Signature valueOf(byte[] signature, boolean needEndianReversal) {
        ByteBuffer buffer = ByteBuffer.allocate(signature.length);
        buffer.put(signature);
        ((Buffer) buffer).position(0);
        OsccaSM2Signature sig = new OsccaSM2Signature();
        // 略过signature的最前面32个字节（0-31）
        ((Buffer) buffer).position(buffer.position() + 32);
        // r and s are 32-byte arrays filled in place, so signature needs at least 32 + 32 + 32 +
        // 32 = 128 bytes, else BufferUnderflowException.
        buffer.get(sig.r);
        if (needEndianReversal) {
            sig.r = ByteUtils.reverseBytes(sig.r);
        }
        // 略过r之后的32个字节（64-95）
        ((Buffer) buffer).position(buffer.position() + 32);
        buffer.get(sig.s);
        if (needEndianReversal) {
            sig.s = ByteUtils.reverseBytes(sig.s);
        }
        // Recorded so the output methods reverse again, giving back the input byte order.
        sig.endianReverse = needEndianReversal;
        return sig;
    }

    /**
     * Gets the r.
     *
     * @return the r
     */
    public byte[] getR() {
        return r;
    }

    /**
     * Gets the s.
     *
     * @return the s
     */
    public byte[] getS() {
        return s;
    }

    /**
     * 输出格式：32字节0|r|32字节0|s，共128个字节
     *
     * @return the byte array
     */
    public byte[] toByteArray() {
        // 2 * 512 / 8 = 128 bytes. r or s longer than 32 bytes overflows the buffer; shorter ones
        // shift s and leave trailing zeros.
        ByteBuffer buffer = ByteBuffer.allocate(2 * ECC_MAX_YCOORDINATE_BITS_LEN / Byte.SIZE);
        byte[] nullBuffer = new byte[32];
        buffer.put(nullBuffer);
        buffer.put(endianReverse ? ByteUtils.reverseBytes(r) : r);
        buffer.put(nullBuffer);
        buffer.put(endianReverse ? ByteUtils.reverseBytes(s) : s);
        return buffer.array();
    }

    /**
     * 输出格式：r|s
     *
     * @return the byte array
     */
    public byte[] toUnpaddedByteArray() {
        // No padding between r and s; both must be 32 bytes to fill exactly 64.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 256 / Byte.SIZE);//64个字节
        buffer.put(endianReverse ? ByteUtils.reverseBytes(r) : r);
        buffer.put(endianReverse ? ByteUtils.reverseBytes(s) : s);
        return buffer.array();
    }

    /**
     * To ECDSASignature.
     *
     * @return the signature sequence
     */
    public SignatureSequence toECDSASignature() {
        // r and s are passed as stored, without endian reversal.
        return new SignatureSequence("signature", new BigInteger(1, r), new BigInteger(1, s));
    }
}
