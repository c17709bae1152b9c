package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

/**
 * CertReqMsg ::= SEQUENCE { certReq CertRequest, regInfo
 * SEQUENCE OF Attribute OPTIONAL }
 */
public class CertReqMsg2 extends SequenceType
{
    /**
     * The default constructor of CertReqMsg2
     */
    public CertReqMsg2()
    {
        // certReq is added first, matching the order of the SEQUENCE definition.
        certReq = new CertRequest("certReq");
        addComponent(certReq);
        regInfo = new AttributeSet2("regInfo");
        // regInfo may be absent, matching its OPTIONAL marker.
        regInfo.setOptional(true);
        addComponent(regInfo);

    }
    public CertRequest getCertReq()
    {
        return certReq;
    }

    public AttributeSet2 getRegInfo()
    {
        return regInfo;
    }

    private CertRequest certReq;

    private AttributeSet2 regInfo;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public CertReqMsg2(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
