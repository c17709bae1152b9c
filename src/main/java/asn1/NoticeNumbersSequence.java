/*
 * A SEQUENCE OF integers that needs at least one element; the naming constructor also runs the
 * constructor that fixes the component class and minimum count.
 */
package asn1;

public class NoticeNumbersSequence extends com.zentafen.security.asn1.Asn1TypedSequenceOf
{
    public NoticeNumbersSequence()
    {
        super();
        setComponentClass(com.zentafen.security.asn1.AsnInteger.class);
        setMinCount(1);
    }
    
    public NoticeNumbersSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
