package asn1.profile;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

/**
 * Sequence of at least one certificate request message.
 */
public class CertReqMessages extends Asn1TypedSequenceOf
{

    /**
     * The default constructor of CertReqMessages
     */
    public CertReqMessages()
    {
        // Every element must be a CertReqMsg, and the minimum count of 1 enforces the "at least
        // one" rule.
        setComponentClass(CertReqMsg.class);
        setMinCount(1);
    }//end of constructor

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public CertReqMessages(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor

}//end of class
