package asn1;

/**
 * Takes its whole structure from GeneralNames2; adds only the identifier constructor.
 */
public class DirectoryStringValue extends GeneralNames2
{
    public DirectoryStringValue()
    {
        super();
    }
    
    public DirectoryStringValue(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
