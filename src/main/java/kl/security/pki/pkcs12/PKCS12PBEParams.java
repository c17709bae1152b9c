/*
 * Holds password-based encryption parameters as a salt octet string followed by an iteration
 * count, both required. ContentEncryptionAlgorithmIdentifier installs this type as the parameters
 * for PKCS#12 password-based algorithms.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

/**
 * pkcs-12PbeParams ::= SEQUENCE { salt OCTET STRING, iterations INTEGER }
 */
public class PKCS12PBEParams extends Sequence {
    private OctetString mSalt = new OctetString("salt");
    private AsnInteger mIterations = new AsnInteger("iterations");

    public PKCS12PBEParams() {
        super();
        addComponent(mSalt);
        addComponent(mIterations);
    }

    public PKCS12PBEParams(String id) {
        this();
        setIdentifier(id);
    }

    public OctetString getSalt() {
        return mSalt;
    }

    public AsnInteger getIterations() {
        return mIterations;
    }
}
