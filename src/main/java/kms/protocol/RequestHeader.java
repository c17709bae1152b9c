package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Holds reqId, typeId and length; typeId and length use the same component types as the first two
 * components of KeyPair.
 */
public class RequestHeader extends SequenceType
{
    public AsnInteger reqId;
    public ObjectIdentifier2 typeId;
    public AsnInteger length;

    public RequestHeader()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        typeId = new ObjectIdentifier2("typeId");
        addComponent(typeId);
        length = new AsnInteger("length");
        addComponent(length);
    }

    public AsnInteger getLength()
    {
        return length;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public ObjectIdentifier2 getTypeId()
    {
        return typeId;
    }

    public RequestHeader(String s)
    {
        this();
        setIdentifier(s);
    }
}
