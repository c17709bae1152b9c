/*
 * Wraps any ASN.1 value in a three-component sequence with an algorithm identifier and an
 * octet-string signature. setContent fills position 0 and keeps a reference to the content. No
 * method here sets the signature octets; callers fill them through getSignature.
 */
package asn1;

import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

public class SignedObject extends SequenceType
{
    private Asn1Element content = null;
    private AlgorithmIdentifier algorithmIdentifier;
    private OctetStringType signature;

    public SignedObject()
    {
        // Reserves position 0 so the algorithm and the signature sit at positions 1 and 2 before
        // any content is set.
        addComponent(null);
        algorithmIdentifier = new AlgorithmIdentifier("algorithmIdentifier");
        addComponent(algorithmIdentifier);
        signature = new OctetStringType("signature");
        addComponent(signature);
    }

    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        return algorithmIdentifier;
    }

    public OctetStringType getSignature()
    {
        return signature;
    }

    /**
     * Returns the element passed to setContent, or null if none has been set.
     */
    public Asn1Element getSignatureValue()
    {
        return content;
    }

    /**
     * Sets only the algorithm OID and its parameters, with params set exactly as given. The
     * signature component is left unchanged.
     */
    public void setAlgorithmAndSignature(ObjectIdentifier2 algorithmId, Asn1Element params)
    {
        algorithmIdentifier.getAlgorithm().copyFrom(algorithmId);
        algorithmIdentifier.getParameters().setActual(params);
    }

    /**
     * Set the content. The content is any ASN.1 structure.
     * @param content an ASN.1 value.
     */
    public void setContent(Asn1Element content)
    {
        this.content = content;
        setComponent(content, 0);
    }

    public SignedObject(String ident)
    {
        this();
        setIdentifier(ident);
    }
    
    public SignedObject(Asn1Element tbs)
    {
    	this();
    	setContent(tbs);
    }
    
    public SignedObject(Asn1Element tbs,String ident)
    {
    	this(tbs);
    	setIdentifier(ident);
    }
}
