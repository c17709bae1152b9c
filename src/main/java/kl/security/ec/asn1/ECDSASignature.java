/*
 * Models an ECDSA signature as an ASN.1 SEQUENCE of two INTEGERs, r then s. The no-argument
 * constructor creates and registers both components, and every other constructor calls it first.
 * That way setIdentifier and setValue always act on components already in the sequence, and getR
 * and getS return those same live objects.
 */
package kl.security.ec.asn1;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class ECDSASignature extends Sequence {

    private AsnInteger m_r;

    private AsnInteger m_s;

    static {
        System.out
                .println("20121031 fixed: ECDSASignature adjust to use AsnInteger.(03)");
    }

    public ECDSASignature() {
        super();


        m_r = new AsnInteger();
        m_s = new AsnInteger();

        this.addComponent(m_r);
        this.addComponent(m_s);
    }

    public AsnInteger getR() {
        return this.m_r;
    }

    public AsnInteger getS() {
        return this.m_s;
    }

    public ECDSASignature(String identifier) {
        this();

        this.setIdentifier(identifier);
    }

    public ECDSASignature(String identifier, BigInteger r, BigInteger s) {
        this();

        this.setIdentifier(identifier);
        this.m_r.setValue(r);
        this.m_s.setValue(s);

    }

    public ECDSASignature(String identifier, byte[] r, byte[] s) {
        this();

        this.setIdentifier(identifier);
        // The sign argument 1 reads each array as an unsigned big-endian magnitude, so {0xFF}
        // gives 255 rather than -1.
        this.m_r.setValue(new BigInteger(1, r));
        this.m_s.setValue(new BigInteger(1, s));
    }
}
