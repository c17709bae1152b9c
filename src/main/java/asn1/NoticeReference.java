/*
 * A two-part sequence, added in this order by the constructor: an organization display text, then
 * a sequence of notice numbers. The getters return the live components.
 */
package asn1;

public class NoticeReference extends com.zentafen.security.asn1.SequenceType
{
    /**
     * Built at its declaration, so it exists before the constructor adds it as the first
     * component.
     */
    private DisplayText organization = new DisplayText("organization");
    
    private NoticeNumbersSequence noticeNumbers;

 
    public NoticeReference()
    {
        super();
        addComponent(organization);
        
        noticeNumbers = new NoticeNumbersSequence("noticeNumbers");
        addComponent(noticeNumbers);
    }

    
    public NoticeNumbersSequence getNoticeNumbers()
    {
        return noticeNumbers;
    }

    public DisplayText getOrganization()
    {
        return organization;
    }
    
    public NoticeReference(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
