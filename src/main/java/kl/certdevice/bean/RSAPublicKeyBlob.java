/*
 * Reads the 268-byte RSA public key layout (4+4+256+4) and builds an RSA public key from it.
 */
package kl.certdevice.bean;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import kl.security.provider.rsa.RSAPublicKeyImpl;

/** SKF RSAPUBLICKEYBLOB: AlgID, BitLen (little-endian), Modulus (256, right-aligned), PublicExponent (4). */
public class RSAPublicKeyBlob {
    private int algID;
    private int bitLen;
    private byte[] modulus = new byte[256];
    private byte[] publicExponent = new byte[4];

    public static RSAPublicKeyBlob valueOf(byte[] blob) {
        ByteBuffer b = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN);
        RSAPublicKeyBlob k = new RSAPublicKeyBlob();
        k.algID = b.getInt();
        k.bitLen = b.getInt();
        b.get(k.modulus);
        b.get(k.publicExponent);
        return k;
    }

    public RSAPublicKeyImpl toRSAPublicKey() {
        // Takes the last bitLen/8 bytes of the right-aligned modulus. 2048 bits uses all 256
        // bytes, while 1024 bits uses offsets 128 to 255.
        byte[] n = Arrays.copyOfRange(modulus, 256 - bitLen / 8, 256);
        // The exponent bytes are read big-endian and unsigned, so 00 01 00 01 gives 65537.
        return new RSAPublicKeyImpl(new BigInteger(1, n), new BigInteger(1, publicExponent));
    }

    public int getAlgID() {
        return algID;
    }

    public int getBitLen() {
        return bitLen;
    }
}
