package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class RevokedCertificates extends Asn1TypedSequenceOf
{
/**
 * all components must be the same type: RevokedCertificate
 *
 */
    public RevokedCertificates()
    {
        setComponentClass(RevokedCertificate.class);
        // At least one RevokedCertificate is required.
        setMinCount(1);
    }

    public RevokedCertificates(String identifier)
    {
        this();
        setIdentifier(identifier);
    }
}
