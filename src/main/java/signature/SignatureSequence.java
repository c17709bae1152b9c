/*
 * Models a signature as an ASN.1 SEQUENCE of two INTEGERs, r then s. Both components are created
 * with the object and added in that order; the getters return them for reading or setting values.
 */
package signature;

import java.math.BigInteger;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/**
 * An ECDSA or SM2 signature: SEQUENCE { r INTEGER, s INTEGER }.
 */
public class SignatureSequence extends SequenceType {
    private AsnInteger r = new AsnInteger("r");
    private AsnInteger s = new AsnInteger("s");

    public SignatureSequence() {
        super();
        addComponent(r);
        addComponent(s);
    }

    public SignatureSequence(String identifier) {
        this();
        setIdentifier(identifier);
    }

    /**
     * The identifier is set before the values, and r and s are stored as given, with no range
     * check.
     */
    public SignatureSequence(String identifier, BigInteger rValue, BigInteger sValue) {
        this(identifier);
        r.setValue(rValue);
        s.setValue(sValue);
    }

    public AsnInteger getR() {
        return r;
    }

    public AsnInteger getS() {
        return s;
    }
}
