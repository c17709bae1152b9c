/*
 * Wraps content to be signed in an ASN.1 SEQUENCE of that content, a signature algorithm
 * identifier and a signature bit string. Slot 0 starts as a null placeholder that setToBeSigned
 * fills, so the content can be of any ASN.1 type. The algorithm and signature are live components,
 * filled through setAlgorithmIdentifierValues and the getters.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnObject;
import kl.security.asn1.BitString;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

public class SIGNED
    extends Sequence
{
    private AsnObject mToBeSigned;
    private SignatureAlgorithmIdentifier mAlgorithmIdentifier;
    private BitString mSignature;

    public SIGNED()
    {
        super();

        // placeholder for the to-be-signed content, set later via setToBeSigned
        mToBeSigned = null;
        // Reserves position 0, so the algorithm identifier and the signature sit at positions 1
        // and 2.
        addComponent(mToBeSigned);
        mAlgorithmIdentifier = new SignatureAlgorithmIdentifier("algorithmIdentifier");
        addComponent(mAlgorithmIdentifier);
        mSignature = new BitString("signature");
        addComponent(mSignature);
    }

    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        return mAlgorithmIdentifier;
    }

    public BitString getSignature()
    {
        return mSignature;
    }

    public AsnObject getToBeSigned()
    {
        return mToBeSigned;
    }

    public void setAlgorithmIdentifierValues(
        ObjectIdentifier i_algorithm,
        AsnObject i_parameters)
    {
        mAlgorithmIdentifier.getAlgorithm().copy(i_algorithm);
        // The OID is copied into the existing algorithm component, while the parameters argument
        // becomes the chosen value of the parameters field.
        mAlgorithmIdentifier.getParameters().setActual(i_parameters);
    }

    public void setToBeSigned(AsnObject i_tbsCertificate)
    {
        // Updates both the field and slot 0, so getToBeSigned and the sequence contents refer to
        // the same object.
        mToBeSigned = i_tbsCertificate;
        setComponent(i_tbsCertificate, 0);
    }

    /**
     * Constructor with a single parameter.
     */

    public SIGNED(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }

    /**
     * Constructor with a single parameter.
     */

    public SIGNED(AsnObject i_tbsCertificate)
    {
        this();
        setToBeSigned(i_tbsCertificate);
    }

    /**
     * Constructor with two parameters.
     */

    public SIGNED(AsnObject i_tbsCertificate, String i_identifier)
    {
        // The content is placed first and the identifier is set afterwards.
        this(i_tbsCertificate);
        setIdentifier(i_identifier);
    }
}
