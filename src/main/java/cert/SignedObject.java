/*
 * Models an ASN.1 sequence of three components: a replaceable first element, an algorithm
 * identifier and an octet-string signature. The no-argument constructor must run first, because it
 * reserves slot 0 with a null placeholder that setName later overwrites by index. Every other
 * constructor chains to it.
 */
package cert;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;

public class SignedObject extends SequenceType {

    public SignedObject()
    {
        name = null;
        // Reserving index 0 here keeps the algorithm identifier at 1 and the signature at 2, so
        // setComponent(..., 0) in setName replaces only the placeholder.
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

    public Asn1Element getName()
    {
        return name;
    }

    public void setAlgorithm(ObjectIdentifier2 algorithmoid, Asn1Element parameters)
    {
        algorithmIdentifier.getAlgorithm().copyFrom(algorithmoid);
        algorithmIdentifier.getParameters().setActual(parameters);
    }

    public void setName(Asn1Element asn1object)
    {
        name = asn1object;
        setComponent(asn1object, 0);
    }

    public SignedObject(String s)
    {
        this();
        setIdentifier(s);
    }

    public SignedObject(Asn1Element asn1object)
    {
        this();
        setName(asn1object);
    }

    public SignedObject(Asn1Element asn1object, String s)
    {
        this(asn1object);
        setIdentifier(s);
    }

    private Asn1Element name;
    private AlgorithmIdentifier algorithmIdentifier;
    private OctetStringType signature;
}
