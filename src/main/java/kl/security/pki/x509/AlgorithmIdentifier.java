package kl.security.pki.x509;

import kl.security.asn1.Any;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

/**
 * 
 * AlgorithmIdentifier  ::=  SEQUENCE  {
 *      algorithm               OBJECT IDENTIFIER,
 *      parameters              ANY DEFINED BY algorithm OPTIONAL  }
 *                                 -- contains a value of the type 
 *                                 -- registered for use with the 
 *                                 -- algorithm object identifier value 
 */

public class AlgorithmIdentifier extends Sequence {

    /**
     * algorithm OBJECT IDENTIFIER
     */
    private ObjectIdentifier mAlgorithm = new ObjectIdentifier("algorithm");

    /**
     * parameters ANY DEFINED BY algorithm OPTIONAL
     */
    private OptionalNullAny mParameters;

    public AlgorithmIdentifier() {
        addComponent(mAlgorithm);

        mParameters = new OptionalNullAny("parameters");
        // Optional, so encodings that omit parameters still decode, as the ASN.1 above permits.
        mParameters.setOptional(true);
        addComponent(mParameters);
    }

    public AlgorithmIdentifier(String id) {
        this();
        setIdentifier(id);
    }

    public ObjectIdentifier getAlgorithm() {
        return mAlgorithm;
    }

    /**
     * Returns the parameters component itself. Callers choose its concrete type with setActual, as
     * AsymmetricKeyAlgorithmIdentifier does.
     */
    public Any getParameters() {
        return mParameters;
    }
}
