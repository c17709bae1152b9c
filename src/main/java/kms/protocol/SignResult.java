package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

/**
 * Holds reqId then signature; VerifyRequest has a signature component built the same way.
 */
public class SignResult extends SequenceType
{
    public AsnInteger2 reqId;
    public BitString2 signature;

    public SignResult()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        signature = new BitString2("signature");
        addComponent(signature);
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public BitString2 getSignature()
    {
        return signature;
    }

    public SignResult(String s)
    {
        this();
        setIdentifier(s);
    }

}
