/*
 * Models the attribute certificate body as an ASN.1 sequence of seven components: version, holder,
 * issuer, signature algorithm, validity, attributes and extensions. They are added in a fixed
 * order, which sets their encoding order, and each carries its own context-specific tag number
 * from 0 through 6. The getters hand out the live component objects, so callers fill in the
 * certificate by writing into them. The extension helpers add, find and overwrite Extension
 * entries inside the extensions list.
 */
package asn1.profile;

import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;
import asn1.Extension;
import asn1.Extensions;
import asn1.Holder;
import asn1.ProtocolVersion;
import asn1.UtcValidity;
import asn1.V2Form;

public class AttributeCertificateInfo extends SequenceType
{
    public AttributeCertificateInfo()
    {
        // The order of the addComponent calls is the order of the sequence, and the tag number
        // given to setTag rises with it from 0 to 6, so reordering these blocks changes the
        // encoding.
        version = new ProtocolVersion("version");
        version.setTag(0x80, 0, 1, true);
        addComponent(version);

        holder = new Holder("Holder");
        holder.setTag(0x80, 1, 1, true);
        addComponent(holder);

        issuer = new V2Form("AttCertIssuer");
        issuer.setTag(0x80, 2, 1, true);
        addComponent(issuer);

        signature = new AlgorithmIdentifier("AlgorithmIdentifier");
        signature.setTag(0x80, 3, 1, true);
        addComponent(signature);

        validityPeriod = new UtcValidity("AttCertValidityPeriod");
        validityPeriod.setTag(0x80, 4, 1, true);
        addComponent(validityPeriod);

        attributes = new AttributeSet("attribute");
        attributes.setTag(0x80, 5, 1, true);
        addComponent(attributes);

        extensions = new Extensions("extensions");
        extensions.setTag(0x80, 6, 1, true);
        addComponent(extensions);
    }//end of constructor

    /**
     * Appends a new Extension without checking for one with the same OID, so two calls with the
     * same extnId leave two entries. extnId serves both as the element identifier and as the
     * dotted OID.
     */
    public void addExtension(String extnId, boolean isCritical, byte[] extnValue)
    {
        Extension ext = new Extension(extnId);
        ext.getExtnId().setDotted(extnId);
        ext.getCriticalElement().setValue(new Boolean(isCritical));
        ext.setExtnValue(extnValue);
        extensions.addComponent(ext);
    }

    public UtcValidity getValidityPeriod()
    {
        return validityPeriod;
    }

    public AttributeSet getAttributes()
    {
        return attributes;
    }

    public Extensions getExtensions()
    {
        return extensions;
    }

    public Holder getHolder()
    {
        return holder;
    }

    public V2Form getIssuer()
    {
        return issuer;
    }

    public AlgorithmIdentifier getSignature()
    {
        return signature;
    }

    public ProtocolVersion getVersion()
    {
        return version;
    }

    /**
     * Searches linearly by OID equality and returns the first matching extension, or null when
     * none matches or the list is empty.
     */
    public Extension getExtension(ObjectIdentifier2 pOid)
    {
        for (int i = 0; i < extensions.getComponentCount(); ++i)
        {
            Extension ext = (Extension)extensions.getComponent(i);
            if (ext.getExtnId().equals(pOid))
            {
                return ext;
            }
        }
        return null;
    }

    /**
     * Writes into the existing signature component rather than replacing it: the OID is copied
     * into its algorithm and pParam becomes the actual parameters element.
     */
    public void setSignatureAlgorithm(ObjectIdentifier2 pObj, Asn1Element pParam)
    {
        signature.getAlgorithm().copyFrom(pObj);
        signature.getParameters().setActual(pParam);
    }

    /**
     * Matches by case-insensitive comparison of the OID's string form. A matching entry is
     * overwritten only when isCritical is true and its current value is non-empty, and the
     * critical flag itself is never written. Otherwise the search goes on and the method returns
     * false, so with isCritical false it always returns false.
     */
    public boolean setExtensionValue(String pOid, byte[] pValue, boolean isCritical)
    {
        Extension ext;
        for (int i = 0; i < extensions.getComponentCount(); i++)
        {
            ext = (Extension)extensions.getComponent(i);
            if (pOid.equalsIgnoreCase(ext.getExtnId().toString()))
            {
                if (isCritical == true && ext.getExtnValue().length > 0)
                {
                    ext.getExtnValueElement().setValue(pValue);
                    return true;
                }
            }
        }
        return false;
    }//setExtensionValue

    private ProtocolVersion version;

    private Holder holder;

    private V2Form issuer;

    private AlgorithmIdentifier signature;

    private UtcValidity validityPeriod;

    private AttributeSet attributes;

    private Extensions extensions;

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public AttributeCertificateInfo(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor
}
