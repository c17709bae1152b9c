/*
 * An object-identifier element type whose only addition is a constructor that names the element.
 */
package asn1;

public class ContentOid extends com.zentafen.security.asn1.ObjectIdentifier2
{
    public ContentOid()
    {
        super();
    }
    
    public ContentOid(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
