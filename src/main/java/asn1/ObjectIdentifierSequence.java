/*
 * A subclass of KeyIdentifier that adds only a constructor setting the element identifier.
 */
package asn1;

public class ObjectIdentifierSequence extends KeyIdentifier
{
    public ObjectIdentifierSequence()
    {
        super();
    }
    
    public ObjectIdentifierSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }

}
