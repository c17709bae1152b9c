/*
 * An algorithm identifier that picks its parameter type from the algorithm OID and otherwise
 * defers to the symmetric key handling.
 */
package kl.security.pki.pkcs7;

import kl.security.pki.pkcs12.PKCS12PBEParams;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

/**
 * ContentEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier. PKCS#12 password-based
 * algorithms (1.2.840.113549.1.12.1.*) take PKCS12PBEParams, the others their symmetric
 * parameters.
 */
public class ContentEncryptionAlgorithmIdentifier extends SymmetricKeyAlgorithmIdentifier {

    public ContentEncryptionAlgorithmIdentifier() {
        super();
    }

    public ContentEncryptionAlgorithmIdentifier(String id) {
        this();
        setIdentifier(id);
    }

    public void chooseParameters() {
        // Matches on the dotted string including the trailing dot. So 1.2.840.113549.1.12.1.3 gets
        // PKCS12PBEParams, while the bare 1.2.840.113549.1.12.1 falls through to the superclass.
        if (getAlgorithm().toString().startsWith("1.2.840.113549.1.12.1."))
            getParameters().setActual(new PKCS12PBEParams("pbeparam"));
        else
            super.chooseParameters();
    }
}
