package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

/**
 * Holds reqId then signature; VerifyRequest has a signature component built the same way.
 */
public class SignResult extends c0_2
{
    public k_2 reqId;
    public n_2 signature;

    public SignResult()
    {
        reqId = new k_2("reqId");
        I(reqId);
        signature = new n_2("signature");
        I(signature);
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public n_2 getSignature()
    {
        return signature;
    }

    public SignResult(String s)
    {
        this();
        setIdentifier(s);
    }

}
