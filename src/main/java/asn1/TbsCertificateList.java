/*
 * Describes the to-be-signed body of a revocation list as a sequence, added in this order:
 * version, signature algorithm, issuer, this-update and next-update times, revoked entries and
 * extensions. version, nextUpdate and revokedCertificates are marked optional. The getters return
 * the live components that decoding fills.
 */
package asn1;

public class TbsCertificateList extends com.zentafen.security.asn1.SequenceType
{
    /**
     * Created at its declaration; the constructor only marks it optional before adding it.
     */
    private Version version = new Version("version");
    
    private AlgorithmIdentifier signature;
    private DistinguishedName2 issuer;
    private TimeChoice thisUpdate;
    private TimeChoice nextUpdate;
    private RevokedCertificates revokedCertificates;
    private Extensions crlExtensions;

    public TbsCertificateList()
    {
        super();
        
        version.setOptional(true);
        addComponent(version);
        
        signature = new AlgorithmIdentifier("signature");
        addComponent(signature);
        
        issuer = new DistinguishedName2("issuer");
        addComponent(issuer);

        thisUpdate = new TimeChoice("thisUpdate");
        addComponent(thisUpdate);
        
        nextUpdate = new TimeChoice("nextUpdate");
        nextUpdate.setOptional(true);
        addComponent(nextUpdate);
        
        // Declared with the base type but built as LazyRevokedCertificates, so entries with a
        // non-default serial number are held as bytes until getComponent decodes them.
        revokedCertificates = new LazyRevokedCertificates("revokedCertificates");
        revokedCertificates.setOptional(true);
        addComponent(revokedCertificates);
        
        crlExtensions = new Extensions("crlExtensions");
        // Unlike version, nextUpdate and revokedCertificates, crlExtensions gets no setOptional
        // call; it is given its own tag instead.
        crlExtensions.setTag(128, 0, 2, true);
        addComponent(crlExtensions);
    }

    
    public Extensions getCrlExtensions()
    {
        return crlExtensions;
    }

    public DistinguishedName2 getIssuer()
    {
        return issuer;
    }

    public TimeChoice getNextUpdate()
    {
        return nextUpdate;
    }

    public RevokedCertificates getRevokedCertificates()
    {
        return revokedCertificates;
    }

    public AlgorithmIdentifier getSignature()
    {
        return signature;
    }

    public TimeChoice getThisUpdate()
    {
        return thisUpdate;
    }

    public Version getVersion()
    {
        return version;
    }

    public TbsCertificateList(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
