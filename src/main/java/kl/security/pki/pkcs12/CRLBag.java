/*
 * Represents a PKCS#12 CRL bag: a Sequence of a crlId and a crlValue held in an Any. A decode
 * listener on crlId chooses the concrete type for crlValue as soon as the id has been decoded,
 * which works because crlId is added first.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

public class CRLBag extends Sequence {
    private ObjectIdentifier mCrlId = new ObjectIdentifier("crlId");
    private Any mCrlValue;

    public CRLBag() {
        super();

        mCrlId.addDecodeListener(new DecodeListener() {
            public void objectDecoded(AsnObject
                    p_ObjectIdentifierComponent) throws DecodeException {
                determineContentType(p_ObjectIdentifierComponent);
            }
        });
        addComponent(mCrlId);

        mCrlValue = new Any("crlValue");
        // context-specific tag [0], explicit
        mCrlValue.setTag(128,0,2,false);
        addComponent(mCrlValue);
    }

    private void determineContentType(AsnObject p_crlId)
            throws DecodeException {
        // Only x509CRL is accepted, and it is mapped to an OctetString; any other id throws
        // DecodeException, which stops decoding of the bag.
        if(p_crlId.equals(Identifiers.x509CRL))
            mCrlValue.setActual(new OctetString("crlValue"));
        else
            throw new DecodeException("unimplemented CertBag.CertId " +
                    p_crlId.toString());
    }

    public ObjectIdentifier getCrlId() {
        return mCrlId;
    }

    public Any getCrlValue() {
        return mCrlValue;
    }

    public CRLBag(String p_id) {
        this();
        setIdentifier(p_id);
    }
}
