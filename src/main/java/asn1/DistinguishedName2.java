/*
 * A subclass of DistinguishedName that adds nothing except a constructor setting the element
 * identifier.
 */
package asn1;

public class DistinguishedName2 extends DistinguishedName
{
    public DistinguishedName2()
    {
        super();
    }
    public DistinguishedName2(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
