/*
 * ASN.1 SEQUENCE for RC2-CBC parameters, made of a version INTEGER and an IV OCTET STRING; the
 * getters return the live components, which are filled in or read in place.
 */
package algorithm;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/**
 * RC2-CBC-Parameter ::= SEQUENCE { rc2ParameterVersion INTEGER, iv OCTET STRING }
 */
public class RC2CBCParameter extends SequenceType {
    private AsnInteger version = new AsnInteger("rc2ParameterVersion");
    private OctetStringParams iv = new OctetStringParams("iv");

    public RC2CBCParameter() {
        // The order of addComponent is the encoding order, so version has to come before iv.
        addComponent(version);
        addComponent(iv);
    }

    public RC2CBCParameter(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AsnInteger getVersion() {
        return version;
    }

    public OctetStringParams getIv() {
        return iv;
    }
}
