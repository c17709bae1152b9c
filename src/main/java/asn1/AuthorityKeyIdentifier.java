/*
 * Models the authority key identifier as a sequence of three context-tagged elements, created once
 * by the no-argument constructor and registered at component indexes 0, 1 and 2. Getters hand out
 * the held elements, so callers fill them in place. Each setter swaps in a new element at its
 * matching index, so the field and the encoded component stay the same object.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 * AuthorityKeyIdentifier ::= SEQUENCE {
 *      keyIdentifier             [0] KeyIdentifier           OPTIONAL,
 *      authorityCertIssuer       [1] GeneralNames            OPTIONAL,
 *      authorityCertSerialNumber [2] CertificateSerialNumber OPTIONAL  }
 */
public class AuthorityKeyIdentifier extends SequenceType
{
    private KeyIdentifier keyIdentifier;
    private GeneralNames authorityCertIssuer;
    private CertificateSerialNumber authorityCertSerialNumber;

    public AuthorityKeyIdentifier()
    {
        // Each field gets context-specific tag [0], [1] or [2] from the definition; 128 is the
        // context-specific class bit. Keep the addComponent calls in the definition's field order.
        keyIdentifier = new KeyIdentifier("keyIdentifier");
        keyIdentifier.setTag(128, 0, 1, true);
        addComponent(keyIdentifier);
        authorityCertIssuer = new GeneralNames("authorityCertIssuer");
        authorityCertIssuer.setTag(128, 1, 1, true);
        addComponent(authorityCertIssuer);
        authorityCertSerialNumber = new CertificateSerialNumber("authorityCertSerialNumber");
        authorityCertSerialNumber.setTag(128, 2, 1, true);
        addComponent(authorityCertSerialNumber);
    }

    public GeneralNames getAuthorityCertIssuer()
    {
        return authorityCertIssuer;
    }

    public CertificateSerialNumber getAuthorityCertSerialNumber()
    {
        return authorityCertSerialNumber;
    }

    public KeyIdentifier getKeyIdentifier()
    {
        return keyIdentifier;
    }

    public void setAuthorityCertIssuer(GeneralNames authorityCertIssuer)
    {
        this.authorityCertIssuer = authorityCertIssuer;
        // Slot 1 is where the constructor placed authorityCertIssuer; writing the field and the
        // component together keeps the getter returning the element that gets encoded.
        setComponent(authorityCertIssuer, 1);
    }

    public void setAuthorityCertSerialNumber(CertificateSerialNumber authorityCertSerialNumber)
    {
        this.authorityCertSerialNumber= authorityCertSerialNumber;
        // Slot 2 matches the constructor's third addComponent call for the serial number.
        setComponent(authorityCertSerialNumber, 2);
    }

    public void setKeyIdentifier(KeyIdentifier keyIdentifier)
    {
        this.keyIdentifier = keyIdentifier;
        // Slot 0 matches the key identifier's position as the first component.
        setComponent(keyIdentifier, 0);
    }

    public AuthorityKeyIdentifier(String id)
    {
        this();
        setIdentifier(id);
    }
}
