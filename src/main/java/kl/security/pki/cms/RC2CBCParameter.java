/*
 * Builds the RC2 CBC parameter sequence: a required version integer followed by a required IV
 * octet string. Callers reach both through getters to fill or read them.
 */
package kl.security.pki.cms;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

/**
 * RC2-CBC-Parameter ::= SEQUENCE { rc2ParameterVersion INTEGER, iv OCTET STRING }
 */
public class RC2CBCParameter extends Sequence {
    private AsnInteger mVersion = new AsnInteger("rc2ParameterVersion");
    private IV mIV = new IV("iv");

    public RC2CBCParameter() {
        super();
        // The order of these addComponent calls sets the encoding order.
        addComponent(mVersion);
        addComponent(mIV);
    }

    public RC2CBCParameter(String id) {
        this();
        setIdentifier(id);
    }

    public AsnInteger getRC2ParameterVersion() {
        return mVersion;
    }

    public IV getIV() {
        return mIV;
    }
}
