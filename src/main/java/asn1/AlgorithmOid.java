/*
 * An object-identifier element type that adds only a constructor naming the element through
 * setIdentifier.
 */
package asn1;

public class AlgorithmOid extends com.zentafen.security.asn1.ObjectIdentifier2
{
    public AlgorithmOid()
    {
        super();
    }
    
    public AlgorithmOid(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
