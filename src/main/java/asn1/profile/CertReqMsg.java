package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

/**
 * CertReqMsg ::= SEQUENCE { certReq CertRequest, regInfo
 * SEQUENCE OF Attribute OPTIONAL }
 */
public class CertReqMsg extends SequenceType
{
    /**
     * The default constructor of CertReqMsg
     */
    public CertReqMsg()
    {
        // certReq is added first, matching the order of the SEQUENCE definition.
        certReq = new CertRequest("certReq");
        addComponent(certReq);
        regInfo = new AttributeSet("regInfo");
        // regInfo may be absent, matching its OPTIONAL marker.
        regInfo.setOptional(true);
        addComponent(regInfo);

    }
    public CertRequest getCertReq()
    {
        return certReq;
    }

    public AttributeSet getRegInfo()
    {
        return regInfo;
    }

    private CertRequest certReq;

    private AttributeSet regInfo;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public CertReqMsg(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
