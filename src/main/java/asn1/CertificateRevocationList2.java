package asn1;

/**
 * CRL as tbsCertList, signatureAlgorithm and signatureValue, added in encoding order.
 */
public class CertificateRevocationList2 extends com.zentafen.security.asn1.SequenceType
{
    /**
     * Created at field initialisation, so it already exists when the constructor adds it as the
     * first component.
     */
    private TbsCertificateList tbsCertList = new TbsCertificateList("tbsCertList");
    
    private AlgorithmIdentifier2 signatureAlgorithm;
    private com.zentafen.security.asn1.BitString2 signatureValue;

 
    public CertificateRevocationList2()
    {
        super();
        addComponent(tbsCertList);
        
        signatureAlgorithm = new AlgorithmIdentifier2("signatureAlgorithm");
        addComponent(signatureAlgorithm);
        
        signatureValue = new com.zentafen.security.asn1.BitString2("signatureValue");
        addComponent(signatureValue);
    }

    
    public AlgorithmIdentifier2 getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }
    
    public com.zentafen.security.asn1.BitString2 getSignatureValue()
    {
        return signatureValue;
    }

    public TbsCertificateList getTbsCertList()
    {
        return tbsCertList;
    }

    public CertificateRevocationList2(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
