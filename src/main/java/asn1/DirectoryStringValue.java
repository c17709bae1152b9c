package asn1;

/**
 * Takes its whole structure from GeneralNames; adds only the identifier constructor.
 */
public class DirectoryStringValue extends GeneralNames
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
