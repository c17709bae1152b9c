package signature;

import java.math.BigInteger;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

/**
 * An ECDSA or SM2 signature: SEQUENCE { r INTEGER, s INTEGER }.
 */
public class SignatureSequence extends SequenceType {
    private AsnInteger2 r = new AsnInteger2("r");
    private AsnInteger2 s = new AsnInteger2("s");

    public SignatureSequence() {
        super();
        addComponent(r);
        addComponent(s);
    }

    public SignatureSequence(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public SignatureSequence(String identifier, BigInteger rValue, BigInteger sValue) {
        this(identifier);
        r.setValue(rValue);
        s.setValue(sValue);
    }

    public AsnInteger2 getR() {
        return r;
    }

    public AsnInteger2 getS() {
        return s;
    }
}
