package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

/**
 * Extends the SignRequest layout of reqId, key and hash with one trailing signature component.
 */
public class VerifyRequest extends c0_2
{
    public k_2 reqId;
    public KeyData key;
    public n_2 hash;
    public n_2 signature;

    public VerifyRequest()
    {
        reqId = new k_2("reqId");
        I(reqId);
        key = new KeyData("key");
        I(key);
        hash = new n_2("hash");
        I(hash);
        // signature is built after hash, so it stays the last component.
        signature = new n_2("signature");
        I(signature);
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

    public n_2 getSignature()
    {
        return signature;
    }

    public VerifyRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
