package asn1.profile;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class CertRequest extends SequenceType
{
    public CertRequest()
    {
        // Components follow the order certReqId, certTemplate, controls.
        certReqId = new AsnInteger("certReqId");
        addComponent(certReqId);

        certTemplate = new AttributeCertificateInfo("certTemplate");
        addComponent(certTemplate);

        controls = new AttributeValueSet("controls");
        // Only controls may be absent; certReqId and certTemplate are required.
        controls.setOptional(true);
        addComponent(controls);

    }//end of constructor

    public AsnInteger getCertReqId()
    {
        return certReqId;
    }

    public AttributeCertificateInfo getCertTemplate()
    {
        return certTemplate;
    }

    public AttributeValueSet getControls()
    {
        return controls;
    }

    private AsnInteger certReqId;

    private AttributeCertificateInfo certTemplate;

    private AttributeValueSet controls;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public CertRequest(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
