package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

/**
 * Its three components match the first three components of VerifyRequest in name, type and order.
 */
public class SignRequest extends c0_2
{
    public k_2 reqId;
    public KeyData key;
    public n_2 hash;

    public SignRequest()
    {
        reqId = new k_2("reqId");
        I(reqId);
        key = new KeyData("key");
        I(key);
        hash = new n_2("hash");
        I(hash);
    }

    public n_2 getHash()
    {
        return hash;
    }

    public KeyData getKey()
    {
        return key;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public SignRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
