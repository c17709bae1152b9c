package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.z_2;

/**
 * Holds reqId, typeId and length; typeId and length use the same component types as the first two
 * components of KeyPair2.
 */
public class RequestHeader extends c0_2
{
    public k_2 reqId;
    public z_2 typeId;
    public k_2 length;

    public RequestHeader()
    {
        reqId = new k_2("reqId");
        I(reqId);
        typeId = new z_2("typeId");
        I(typeId);
        length = new k_2("length");
        I(length);
    }

    public k_2 getLength()
    {
        return length;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public z_2 getTypeId()
    {
        return typeId;
    }

    public RequestHeader(String s)
    {
        this();
        setIdentifier(s);
    }
}
