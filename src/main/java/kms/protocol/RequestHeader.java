package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Holds reqId, typeId and length; typeId and length use the same component types as the first two
 * components of KeyPair2.
 */
public class RequestHeader extends SequenceType
{
    public AsnInteger2 reqId;
    public ObjectIdentifier2 typeId;
    public AsnInteger2 length;

    public RequestHeader()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        typeId = new ObjectIdentifier2("typeId");
        addComponent(typeId);
        length = new AsnInteger2("length");
        addComponent(length);
    }

    public AsnInteger2 getLength()
    {
        return length;
    }

    public AsnInteger2 getReqId()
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
