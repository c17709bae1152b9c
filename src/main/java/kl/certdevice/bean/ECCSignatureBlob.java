/*
 * Holds the r and s halves of an ECC signature and converts them to an ECDSASignature.
 */
package kl.certdevice.bean;

import java.math.BigInteger;

import kl.security.ec.asn1.ECDSASignature;

/** SKF ECCSIGNATUREBLOB: r and s, right-aligned in 64 bytes each. */
public class ECCSignatureBlob {
    private byte[] r = new byte[64];
    private byte[] s = new byte[64];

    public byte[] getR() {
        return r;
    }

    public void setR(byte[] r) {
        this.r = r;
    }

    public byte[] getS() {
        return s;
    }

    public void setS(byte[] s) {
        this.s = s;
    }

    public ECDSASignature toECDSASignature() {
        // Both halves are read as unsigned, so leading zero padding drops out and high-bit bytes
        // stay positive.
        return new ECDSASignature("signature", new BigInteger(1, r), new BigInteger(1, s));
    }
}
