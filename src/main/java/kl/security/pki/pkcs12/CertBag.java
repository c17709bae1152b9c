/*
 * Represents a PKCS#12 certificate bag: a Sequence of a certId and a certValue held in an Any
 * whose concrete type is chosen from certId. The decode listener on certId runs
 * determineContentType once the id is decoded. Because certId is the first component, this happens
 * before certValue is read.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.IA5String;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

public class CertBag extends Sequence {
    private ObjectIdentifier mCertId = new ObjectIdentifier("certId");
    private Any mCertValue;

    public CertBag() {
        super();

        mCertId.addDecodeListener(new DecodeListener() {
            public void objectDecoded(AsnObject
                    p_ObjectIdentifierComponent) throws DecodeException {
                determineContentType(p_ObjectIdentifierComponent);
            }
        });
        addComponent(mCertId);

        mCertValue = new Any("certValue");
        // context-specific tag [0], explicit
        mCertValue.setTag(128,0,2,false);
        addComponent(mCertValue);
    }

    private void determineContentType(AsnObject p_certId)
            throws DecodeException {
        // x509Certificate maps to an OctetString and sdsiCertificate maps to an IA5String; any
        // other id throws DecodeException and ends the decode.
        if(p_certId.equals(Identifiers.x509Certificate))
            mCertValue.setActual(new OctetString("certValue"));
        else if(p_certId.equals(Identifiers.sdsiCertificate))
            mCertValue.setActual(new IA5String("certValue"));
        else
            throw new DecodeException("unimplemented CertBag.CertId " +
                    p_certId.toString());
    }

    public ObjectIdentifier getCertId() {
        return mCertId;
    }

    public Any getCertValue() {
        return mCertValue;
    }

    public CertBag(String p_id) {
        this();
        setIdentifier(p_id);
    }
}
