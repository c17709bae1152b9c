/*
 * Models a signed revocation list as a three-part sequence: the to-be-signed list body, the
 * signature algorithm and the signature bits, added by the constructor in that order. The getters
 * hand back the live component objects, so decoding into this object fills them in place.
 */
package asn1;

public class CertificateRevocationList extends com.zentafen.security.asn1.SequenceType
{
    /**
     * Initialized at its declaration, so it already exists when the constructor adds it as the
     * first component.
     */
    private TbsCertificateList tbsCertList = new TbsCertificateList("tbsCertList");
    
    private AlgorithmIdentifier signatureAlgorithm;
    private com.zentafen.security.asn1.BitString signatureValue;

 
    public CertificateRevocationList()
    {
        super();
        addComponent(tbsCertList);
        
        signatureAlgorithm = new AlgorithmIdentifier("signatureAlgorithm");
        addComponent(signatureAlgorithm);
        
        signatureValue = new com.zentafen.security.asn1.BitString("signatureValue");
        addComponent(signatureValue);
    }

    
    public AlgorithmIdentifier getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }
    
    public com.zentafen.security.asn1.BitString getSignatureValue()
    {
        return signatureValue;
    }

    public TbsCertificateList getTbsCertList()
    {
        return tbsCertList;
    }

    public CertificateRevocationList(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
