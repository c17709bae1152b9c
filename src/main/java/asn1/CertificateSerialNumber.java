/*
 * An integer element for a certificate serial number; it adds only a constructor that sets the
 * element identifier.
 */
package asn1;

public class CertificateSerialNumber extends com.zentafen.security.asn1.AsnInteger
{
    public CertificateSerialNumber()
    {
        super();
    }
    
    public CertificateSerialNumber(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
